/*
 * Minimal module record pairing an identifier, described as the install package name, with an
 * integer module version at ByteField indexes 0 and 1.
 */
package com.android.jr.gamelib.network.objects;

import com.android.jr.gamelib.network.serializer.ByteField;

public class ModInfo {
	@ByteField(index = 0 ,description = "安装包名")
	private String identify;
	@ByteField(index = 1)
	private int modVer;
	public int getModVer() {
		return modVer;
	}
	public void setModVer(int modVer) {
		this.modVer = modVer;
	}
	public String getIdentify() {
		return identify;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	} 
	
}
