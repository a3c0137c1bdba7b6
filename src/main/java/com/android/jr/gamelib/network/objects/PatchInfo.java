/*
 * Describes one downloadable patch for a module: the identify and modVer pair, a download URL and
 * file alias, a one-byte patch type, the size and two reserved strings, at ByteField indexes 0 to
 * 7. Accessors store and return values unchanged.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

public class PatchInfo {
	@ByteField(index = 0)
	private String identify;
	@ByteField(index = 1)
	private int modVer;
	@ByteField(index = 2)
	private String fileUrl;
	@ByteField(index = 3)
	private String fileAlias;
	/**
	 * A byte, so only values from -128 to 127 fit.
	 */
	@ByteField(index = 4)
	private byte patchType ;
	/**
	 * Its accessors sit last even though it holds index 5, because the annotation, not the order
	 * of declarations or accessors, records the position.
	 */
	@ByteField(index = 5)
	private long fileSize;
	@ByteField(index = 6)
	private String Reserved1;
	@ByteField(index = 7)
	private String Reserved2;
	public String getIdentify() {
		return identify;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	}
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
	public String getFileAlias() {
		return fileAlias;
	}
	public void setFileAlias(String fileAlias) {
		this.fileAlias = fileAlias;
	}
	public byte getPatchType() {
		return patchType;
	}
	public void setPatchType(byte patchType) {
		this.patchType = patchType;
	}
	public String getReserved1() {
		return Reserved1;
	}
	public void setReserved1(String reserved1) {
		Reserved1 = reserved1;
	}
	public String getReserved2() {
		return Reserved2;
	}
	public void setReserved2(String reserved2) {
		Reserved2 = reserved2;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
}
