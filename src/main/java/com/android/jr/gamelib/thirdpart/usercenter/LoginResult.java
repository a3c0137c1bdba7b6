/*
 * Holds the third-party account identifiers from a platform login and converts them to and from a
 * JSON string through fromJson and toJson. Both methods use the same key names, so each can read
 * what the other writes.
 */
package com.android.jr.gamelib.thirdpart.usercenter;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.network.serializer.JsonParmBase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult implements JsonParmBase {

	/**
	 * Optional extra values from the platform; stays null when the parsed JSON has no customRet
	 * entry.
	 */
	private Map<String, String> customRet;
	private String thirdUserId;
	private String thirdUserToken;
	private String thirdUserSecurityKey;

	public String getThirdUserId() {
		return thirdUserId;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public String getThirdUserToken() {
		return thirdUserToken;
	}

	public void setThirdUserToken(String thirdUserToken) {
		this.thirdUserToken = thirdUserToken;
	}

	public Map<String, String> getCustomRet() {
		return customRet;
	}

	public void setCustomRet(Map<String, String> customRet) {
		this.customRet = customRet;
	}

	public String getThirdUserSecurityKey() {
		return thirdUserSecurityKey;
	}

	public void setThirdUserSecurityKey(String thirdUserSecurityKey) {
		this.thirdUserSecurityKey = thirdUserSecurityKey;
	}

	@Override
	public void fromJson(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		// getString throws JSONException when any of these three keys is absent, so all three are
		// required on input.
		thirdUserId = obj.getString("thirdUserId");
		thirdUserToken = obj.getString("thirdUserToken");
		thirdUserSecurityKey = obj.getString("thirdUserSecurityKey");
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// leaves customRet unchanged.
		if (!obj.isNull("customRet")) {
			JSONObject ret = obj.getJSONObject("customRet");
			customRet = AssetsCopier.jsonToMap(ret);
		}

	}

	@Override
	public String toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("thirdUserId", thirdUserId);
		obj.put("thirdUserToken", thirdUserToken);
		obj.put("thirdUserSecurityKey", thirdUserSecurityKey);

		// The customRet key is written only when the map is set.
		if (customRet != null) {
			JSONObject ret = AssetsCopier.mapToJson(customRet);
			obj.put("customRet", ret);
		}
		return obj.toString();
	}
}
