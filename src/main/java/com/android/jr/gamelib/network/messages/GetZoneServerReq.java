/*
 * Request for the zone server list that sends only the terminal info; the field starts as a fresh
 * TerminalInfo, so unless it is replaced it carries empty strings and zeros.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

/**
 * 获取分区服务器列表 (request paired with GetZoneServerResp 298001)
 *
 */
@SignalCode(messageCode = 198001)
public class GetZoneServerReq {
	@ByteField(index = 0)
	private TerminalInfo terminalInfo = new TerminalInfo();
}
