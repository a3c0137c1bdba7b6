/*
 * Holds the reply with message code 298001, which carries one list of ZoneServerBto entries at
 * index 2.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.ZoneServerBto;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;
import com.android.jr.gamelib.network.serializer.BaseMessage;

import java.util.ArrayList;

@SignalCode(messageCode = 298001)
public class GetZoneServerResp extends BaseMessage {
	/**
	 * Unlike the list in GetUpdateModResp, this field starts out null, so callers must check it
	 * before iterating if it has not been set.
	 */
	@ByteField(index = 2)
	private ArrayList<ZoneServerBto> zoneServerList;


	public ArrayList<ZoneServerBto> getZoneServerList() {
		return zoneServerList;
	}

	public void setZoneServerList(ArrayList<ZoneServerBto> zoneServerList) {
		this.zoneServerList = zoneServerList;
	}

}
