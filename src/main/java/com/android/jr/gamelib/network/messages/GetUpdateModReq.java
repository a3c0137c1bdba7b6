/*
 * Builds the request with message code 102006, sent with encrypt set to false, carrying terminal
 * info and a list of ModInfo entries. Both fields start as new objects, so neither is null unless
 * a setter is given null.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.ModInfo;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

import java.util.ArrayList;
import java.util.List;

@SignalCode(messageCode = 102006, encrypt = false)
public class GetUpdateModReq {
	
	@ByteField(index = 0)
	private TerminalInfo termInfo = new TerminalInfo();
	/**平台应用信息列表*/
	@ByteField(index = 1)
	private List<ModInfo> modInfo = new ArrayList<ModInfo>();


	public TerminalInfo getTermInfo() {
		return termInfo;
	}

	public void setTermInfo(TerminalInfo termInfo) {
		this.termInfo = termInfo;
	}

	public List<ModInfo> getModInfo() {
		return modInfo;
	}

	public void setModInfo(List<ModInfo> modInfo) {
		this.modInfo = modInfo;
	}

	

}
