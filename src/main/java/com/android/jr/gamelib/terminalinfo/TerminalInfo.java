package com.android.jr.gamelib.terminalinfo;

import com.android.jr.gamelib.network.serializer.ByteField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 终端信息：设备与应用的标识，随请求发给服务器
 * 
 * Filled by TerminalInfoCollector. Network types: 0 none, 1 mobile 2G, 2 mobile 3G or faster,
 * 3 wifi, 4 other.
 */
public class TerminalInfo {
	@ByteField(index = 0, description = "应用编号")
	String appId = "";
	@ByteField(index = 1, description = "渠道号")
	String channelId = "";
	@ByteField(index = 2, description = "包名")
	String packageName = "";
	@ByteField(index = 3, description = "版本号")
	int versionCode;
	@ByteField(index = 4, description = "版本名称")
	String versionName = "";
	@ByteField(index = 5)
	String imei = "";
	@ByteField(index = 6)
	String imsi = "";
	@ByteField(index = 7, description = "手机号码")
	String phoneNumber = "";
	@ByteField(index = 8, description = "机型")
	String model = "";
	@ByteField(index = 9, description = "厂商")
	String manufacturer = "";
	@ByteField(index = 10, description = "系统版本")
	String osVersion = "";
	@ByteField(index = 11)
	int sdkVersion;
	@ByteField(index = 12)
	int screenWidth;
	@ByteField(index = 13)
	int screenHeight;
	@ByteField(index = 14, description = "网络类型")
	byte networkType;

	public TerminalInfo() {
	}

	public byte getNetworkType() {
		return networkType;
	}

	public String toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appId", appId);
		json.put("channelId", channelId);
		json.put("packageName", packageName);
		json.put("versionCode", versionCode);
		json.put("versionName", versionName);
		json.put("imei", imei);
		json.put("imsi", imsi);
		json.put("phoneNumber", phoneNumber);
		json.put("model", model);
		json.put("manufacturer", manufacturer);
		json.put("osVersion", osVersion);
		json.put("sdkVersion", sdkVersion);
		json.put("screenWidth", screenWidth);
		json.put("screenHeight", screenHeight);
		json.put("networkType", networkType);
		return json.toString();
	}
}
