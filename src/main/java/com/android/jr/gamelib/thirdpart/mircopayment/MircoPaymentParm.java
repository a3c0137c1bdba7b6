/*
 * Payment input: order id, user id, pay code and an optional string map of custom parameters. The
 * JSON form does two jobs. It is the JsonParmBase form, and it is the whole Parcel form, because
 * writeToParcel writes toJson as one string and CREATOR rebuilds the object with fromJson. The
 * custom map is left out of the JSON when null and skipped on read when absent.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.serializer.JsonParmBase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 支付的基本参数
 *
 */
public class MircoPaymentParm implements JsonParmBase,Parcelable{

	private String orderId;
	private String userId;
	private String payCode;
	private Map<String,String> customParms;
	
	@Override
	public void fromJson(String json) throws JSONException {
		// getString throws JSONException if orderId, userId or payCode is missing. A missing or
		// null customParms leaves the field as it was.
		JSONObject jsonObject = new JSONObject(json);
		this.orderId = jsonObject.getString("orderId");
		this.userId = jsonObject.getString("userId");
		this.payCode = jsonObject.getString("payCode");
		if(!jsonObject.isNull("customParms"))
			this.customParms = AssetsCopier.jsonToMap(jsonObject.getJSONObject("customParms"));
	}

	@Override
	public String toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("orderId", orderId);
		jsonObject.put("userId", userId);
		jsonObject.put("payCode", payCode);
		// A null map adds no key, so fromJson later reads the object back with customParms still
		// null.
		if(customParms!=null)
			jsonObject.put("customParms", AssetsCopier.mapToJson(customParms));
		return jsonObject.toString();
	}

	
	public MircoPaymentParm(){}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public Map<String, String> getCustomParms() {
		return customParms;
	}

	public void setCustomParms(Map<String, String> customParms) {
		this.customParms = customParms;
	}
	

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// If toJson throws, the exception is logged and no string is written to the parcel.
		try {
			dest.writeString(this.toJson());
		} catch (JSONException e) {
			JRLogger.e(e);
		}
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() { 
		   
        @Override
        public MircoPaymentParm createFromParcel(Parcel in) { 
        	// A parse failure is logged and the partly filled object is returned, never null.
        	MircoPaymentParm data = new MircoPaymentParm();
        	String result = in.readString();
        	try {
				data.fromJson(result);
			} catch (JSONException e) {
				JRLogger.e(e);
			}
            return data; 
        } 
   
        @Override
        public Object[] newArray(int size) { 
            return new MircoPaymentParm[size]; 
        } 
    };  
	
}
