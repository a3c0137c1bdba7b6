/*
 * Holds the values a caller supplies for one recharge, which PlatformRecharge copies into its pay
 * request, and converts them to and from a flat JSON object through the JsonParmBase methods.
 * fromJson and toJson use the same key names, including the capitalized "Sign", so a string from
 * toJson reads back through fromJson as long as every string field was set.
 */
package com.android.jr.gamelib.thirdpart.recharge;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.network.serializer.JsonParmBase;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值请求参数
 * 
 */
public class RechargeParm implements JsonParmBase {
    /**
     * AppUserId
     */
    private String appUserId;

    /**
     * AppOrderId
     */
    private String appOrderId;

    /**
     * 第三方登录的用户ID
     */
    private String thirdUserId;

    /**
     * 第三方登录后获取的Token
     */
    private String thirdUserToken;

    /**
     * 商品ID
     */
    private int productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 充值金额
     */
    private int rechargeAmount;

    /**
     * 签名参数
     */
    private String sign;

    /**
     * 商品描述
     */
    private String payDesc;
    /**
     * 游戏服务器Id
     */
    private short zoneId;
    /**
     * 自定义参数
     */
    private Map<String, String> customParms;

    public Map<String, String> getCustomParms() {
        return customParms;
    }

    public void setCustomParms(Map<String, String> customParms) {
        this.customParms = customParms;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * PlatformRecharge sends this divided by 100 with integer division, so 500 becomes 5 and 150
     * becomes 1.
     */
    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public short getZoneId() {
        return zoneId;
    }

    public void setZoneId(short zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public void fromJson(String json) throws JSONException {
        // Every key except customParms is required: getString and getInt throw JSONException when
        // a key is missing or cannot be converted, and fields assigned before that point keep
        // their new values.
        JSONObject jsonobject = new JSONObject(json);
        // The int is narrowed to short, so only values from -32768 to 32767 survive unchanged;
        // 70000, for example, becomes 4464.
        zoneId = (short) jsonobject.getInt("zoneId");
        this.appUserId = jsonobject.getString("appUserId");
        this.appOrderId = jsonobject.getString("appOrderId");
        this.thirdUserId = jsonobject.getString("thirdUserId");
        this.thirdUserToken = jsonobject.getString("thirdUserToken");
        this.productId = jsonobject.getInt("productId");
        this.productName = jsonobject.getString("productName");
        this.rechargeAmount = jsonobject.getInt("rechargeAmount");
        this.sign = jsonobject.getString("Sign");
        this.payDesc = jsonobject.getString("payDesc");
        // A customParms key that is missing or JSON null returns early and leaves the field with
        // whatever value it held before this call.
        if (jsonobject.isNull("customParms")) {
            return;
        }
        this.customParms = AssetsCopier.jsonToMap(jsonobject
                .getJSONObject("customParms"));
    }

    @Override
    public String toJson() throws JSONException {
        // JSONObject.put removes a key whose value is null, so an unset string field is left out
        // of the output and fromJson will then reject it as missing.
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("zoneId", zoneId);
        jsonobject.put("appUserId", appUserId);
        jsonobject.put("appOrderId", appOrderId);
        jsonobject.put("thirdUserId", thirdUserId);
        jsonobject.put("thirdUserToken", thirdUserToken);
        jsonobject.put("productId", productId);
        jsonobject.put("productName", productName);
        jsonobject.put("rechargeAmount", rechargeAmount);
        jsonobject.put("Sign", sign);
        jsonobject.put("payDesc", payDesc);
        // customParms is written only when it is set, which matches fromJson treating the key as
        // optional.
        if (customParms != null) {
            jsonobject.put("customParms", AssetsCopier.mapToJson(customParms));
        }
        return jsonobject.toString();
    }

}
