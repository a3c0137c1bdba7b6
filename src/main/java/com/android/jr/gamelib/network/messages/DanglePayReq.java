/*
 * Request whose whole payload is one PayInfo object, written as that object's own ByteField
 * fields; a null payInfo goes out as an empty PayInfo.
 */
package com.android.jr.gamelib.network.messages;

import com.android.jr.gamelib.network.objects.PayInfo;
import com.android.jr.gamelib.network.serializer.ByteField;
import com.android.jr.gamelib.network.serializer.SignalCode;

/**
 * 调用当乐支付 (request paired with DanglePayResp 288404)
 *
 */
@SignalCode(messageCode = 188404)
public class DanglePayReq {
	@ByteField(index = 0)
	private PayInfo payInfo;
}
