/*
 * Holds the reply with message code 202005, also marked with encrypt false. It carries a scrolling
 * notice, a short notice's title and text, and a list of FileLocationInfoExt entries. It extends
 * BaseMessage and numbers its fields from index 2.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.FileLocationInfoExt;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

import java.util.ArrayList;

@SignalCode(messageCode = 202005, encrypt = false)
public class GetUpdateModResp extends BaseMessage {

	/**滚动的通知内容*/
	@ByteField(index = 2)
	private String rollMsg;
	/**小提示通知标题内容*/
	@ByteField(index = 3)
	private String notifyTitle;
	/**小提示通知内容*/
	@ByteField(index = 4)
	private String notifyMsg;
	/**文件位置信息列表*/
	@ByteField(index = 5)
	private ArrayList<FileLocationInfoExt> fileLocationInfos = new ArrayList<FileLocationInfoExt>();

	
	public String getRollMsg() {
		return rollMsg;
	}

	public void setRollMsg(String rollMsg) {
		this.rollMsg = rollMsg;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}

	public String getNotifyMsg() {
		return notifyMsg;
	}

	public void setNotifyMsg(String notifyMsg) {
		this.notifyMsg = notifyMsg;
	}

	public ArrayList<FileLocationInfoExt> getFileLocationInfos() {
		return fileLocationInfos;
	}

	/**
	 * The field is typed as ArrayList rather than List, unlike GetUpdateModReq's modInfo, so
	 * callers must pass an ArrayList. The getter returns the live list, not a copy.
	 */
	public void setFileLocationInfos(ArrayList<FileLocationInfoExt> fileLocationInfos) {
		this.fileLocationInfos = fileLocationInfos;
	}

}
