/*
 * The outcome given to MircoPaymentListener.onPayEvent: app order id, platform order id, amount
 * paid and a map of custom values from the channel. It converts to and from a JSON object with
 * those four keys.
 */
package com.android.jr.gamelib.thirdpart.mircopayment;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.network.serializer.JsonParmBase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 支付返回参数
 * 
 */
public class MircoPaymentResult implements JsonParmBase{

	private int payAmount;
	private Map<String,String> customRet;
	/**
	 * Both order ids start as empty strings, so a result built without setters holds no null ids.
	 */
	private String appOrderId = "";
	private String platformOrderId = "";
		
	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public Map<String, String> getCustomRet() {
		return customRet;
	}

	public void setCustomRet(Map<String, String> customRet) {
		this.customRet = customRet;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getPlatformOrderId() {
		return platformOrderId;
	}

	public void setPlatformOrderId(String platformOrderId) {
		this.platformOrderId = platformOrderId;
	}

	@Override
	public void fromJson(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		this.appOrderId = jsonObject.getString("appOrderId");
		this.payAmount = jsonObject.getInt("payAmount");
		this.platformOrderId = jsonObject.getString("platformOrderId");
		// Unlike MircoPaymentParm, customRet is required here: getJSONObject throws JSONException
		// when the key is missing.
		this.customRet = AssetsCopier.jsonToMap(jsonObject.getJSONObject("customRet"));
	}

	@Override
	public String toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appOrderId", appOrderId);
		jsonObject.put("payAmount", payAmount);
		jsonObject.put("platformOrderId", platformOrderId);
		jsonObject.put("customRet", AssetsCopier.mapToJson(customRet));
		return jsonObject.toString();
	}
	
}
