/*
 * Plain data holder for where a downloadable file lives and how its update is shown: an identifier
 * and version, the file URL, size and verification code, an update policy with title and tip, and
 * two reserved strings. Each field carries a ByteField index from 0 to 9, kept at runtime. The
 * accessors only store and return values, with no checks, so null strings and any numbers are kept
 * as given.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

/**
 * 文件的定位信息
 *
 */
public class FileLocationInfoExt {
	/**
	 * Indexes 0 and 1 hold the same identify and modVer pair that leads ModInfo, ModInfoExt and
	 * PatchInfo.
	 */
	@ByteField(index = 0)
	private String identify;
	@ByteField(index = 1)
	private int modVer;
	@ByteField(index = 2)
	private String fileUrl;
	/**
	 * Stored as an int, so sizes above 2147483647 bytes cannot be held here, while PatchInfo keeps
	 * its size as a long.
	 */
	@ByteField(index = 3)
	private int fileSize;
	@ByteField(index = 4)
	private int updatePolicy ; 
	@ByteField(index = 5)
	private String updateTitle;
	@ByteField(index = 6)
	private String updateTip; 
	@ByteField(index = 7)
	private String fileVerifyCode;
	@ByteField(index = 8)
	private String reserved1;
	@ByteField(index = 9)
	private String reserved2; 
	public int getModVer() {
		return modVer;
	}
	public void setModVer(int modVer) {
		this.modVer = modVer;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public int getUpdatePolicy() {
		return updatePolicy;
	}
	public void setUpdatePolicy(int updatePolicy) {
		this.updatePolicy = updatePolicy;
	}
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
	public String getIdentify() {
		return identify;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	}
	public String getFileVerifyCode() {
		return fileVerifyCode;
	}
	public void setFileVerifyCode(String fileVerifyCode) {
		this.fileVerifyCode = fileVerifyCode;
	}
	public String getReserved1() {
		return reserved1;
	}
	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}
	public String getReserved2() {
		return reserved2;
	}
	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}
	 
}
