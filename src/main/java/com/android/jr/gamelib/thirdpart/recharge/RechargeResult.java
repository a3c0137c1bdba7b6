/*
 * Carries the outcome that PlatformRecharge passes to RechargeListener: the recharge's app order
 * id and the custom values the subclass returned, with JSON conversion through the JsonParmBase
 * methods.
 */
package com.android.jr.gamelib.thirdpart.recharge;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.network.serializer.JsonParmBase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeResult implements JsonParmBase {

    /**
     * AppOrderId
     */
    private String appOrderId;

    /**
     * 自定义参数
     */
    private Map<String, String> customRet;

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

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject jsonobject = new JSONObject(json);
        this.appOrderId = jsonobject.getString("appOrderId");
        // Unlike in RechargeParm, customRet is required here: getJSONObject throws JSONException
        // when the key is missing or is not an object.
        this.customRet = AssetsCopier.jsonToMap(jsonobject
                .getJSONObject("customRet"));
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("appOrderId", appOrderId);
        jsonobject.put("customRet", AssetsCopier.mapToJson(customRet));
        return jsonobject.toString();
    }

}
