/*
 * Device and app identity sent with requests, both as bytes and as JSON. Only the annotated
 * indices are written, in sorted order, so the gaps carry no bytes: five strings and an int in the
 * order 0, 1, 2, 3, 4, then phoneNumber at 7 and a single networkType byte at 14.
 */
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
	/**
	 * Strings start as "", so an unfilled one is sent with length 0 instead of the -1 that marks
	 * null.
	 */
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
	@ByteField(index = 7, description = "手机号码")
	String phoneNumber = "";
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
		json.put("phoneNumber", phoneNumber);
		json.put("networkType", networkType);
		return json.toString();
	}
}
