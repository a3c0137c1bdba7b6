/*
 * Patch update request with terminal info and module info; encrypt = false in its SignalCode marks
 * it apart from the other messages here.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.ModInfoExt;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.terminalinfo.TerminalInfo;

/**
 * 获取补丁的更新请求
 * 
 *
 */
@SignalCode(encrypt = false, messageCode = 102011)
public class GetPatchUpdateReq{
	/**
	 * Both fields start as empty objects, so callers can fill them through the getters without
	 * calling the setters first.
	 */
	@ByteField(index = 0)
	private TerminalInfo terminalInfo = new TerminalInfo();
	@ByteField(index = 1)
	private ModInfoExt apkInfo = new ModInfoExt();

	public TerminalInfo getTerminalInfo() {
		return terminalInfo;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	public ModInfoExt getApkInfo() {
		return apkInfo;
	}

	public void setApkInfo(ModInfoExt apkInfo) {
		this.apkInfo = apkInfo;
	}

}
