/*
 * Adds an md5 string at index 2 and a reserved string at index 3 to the ModInfo layout, keeping
 * identify and modVer at the same indexes 0 and 1.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

public class ModInfoExt {
	@ByteField(index = 0 ,description = "安装包名")
	private String identify;
	@ByteField(index = 1)
	private int modVer;
	@ByteField(index = 2)
	private String md5;
	@ByteField(index = 3)
	private String Reserverd1;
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
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getReserverd1() {
		return Reserverd1;
	}
	public void setReserverd1(String reserverd1) {
		// Assigned without this because the field name differs from the parameter only by letter
		// case.
		Reserverd1 = reserverd1;
	}
}
