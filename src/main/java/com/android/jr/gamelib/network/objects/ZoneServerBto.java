/*
 * One zone entry of the server list, read in index order as a 2-byte zone id followed by two
 * length-prefixed UTF-8 strings.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

/**
 * 分区服务器信息 (element of GetZoneServerResp's list)
 */
public class ZoneServerBto {
	@ByteField(index = 0, description = "分区id")
	private short zoneId;
	@ByteField(index = 1, description = "分区名称")
	private String zoneName;
	@ByteField(index = 2, description = "服务器地址")
	private String serverUrl;
}
