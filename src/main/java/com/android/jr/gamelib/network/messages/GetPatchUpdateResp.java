/*
 * Patch update reply with a title, a tip text, an int policy and a list of PatchInfo entries,
 * marked encrypt = false like its request.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.PatchInfo;
import com.android.jr.gamelib.network.serializer.BaseMessage;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取补丁更新返回值
 * 
 *
 */
@SignalCode(encrypt = false, messageCode = 202011)
public class GetPatchUpdateResp extends BaseMessage {

	/**
	 * This class's own fields start at index 2; the strings are null and updatePolicy is 0 until
	 * decoded or set.
	 */
	@ByteField(index = 2)
	private String updateTitle;
	@ByteField(index = 3)
	private String updateTip;
	@ByteField(index = 4)
	private int updatePolicy;
	/**
	 * Starts as an empty ArrayList, so a reply with no patches still yields a list; setPatchInfo
	 * can replace it, including with null.
	 */
	@ByteField(index = 5)
	private List<PatchInfo> patchInfo = new ArrayList<PatchInfo>();

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getUpdateTip() {
		return updateTip;
	}

	public void setUpdateTip(String updateTip) {
		this.updateTip = updateTip;
	}

	public int getUpdatePolicy() {
		return updatePolicy;
	}

	public void setUpdatePolicy(int updatePolicy) {
		this.updatePolicy = updatePolicy;
	}

	public List<PatchInfo> getPatchInfo() {
		return patchInfo;
	}

	public void setPatchInfo(List<PatchInfo> patchInfo) {
		this.patchInfo = patchInfo;
	}

}
