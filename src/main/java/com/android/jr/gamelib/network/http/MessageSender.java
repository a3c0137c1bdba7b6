/*
 * Sends one request object to a game server by HTTP POST and hands the decoded reply to a Handler.
 * The constructor picks the server address from a server id and a test flag, lets a system
 * property replace it, and builds a MessageSerializer for the same id. send wraps the payload in a
 * Packet whose header carries the message code from the payload class's SignalCode annotation. A
 * SendThread then serializes it, posts it, reads the whole reply and decodes the header and
 * payload. It posts what 2 with the reply Packet, or what 1 once retries are exhausted. Every
 * attempt opens a new connection.
 */
package com.android.jr.gamelib.network.http;

import android.os.Handler;
import android.os.Message;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.globalconstants.ServerIdConstants;
import com.android.jr.gamelib.logger.JRLogger;
import com.android.jr.gamelib.network.serializer.MessageSerializer;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.network.serializer.PacketHeader;
import com.android.jr.gamelib.network.serializer.SignalCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http 发送器，目前采用的方式是短连接，发送协议即关闭连接
 *
 */
public final class MessageSender {
	
	/**
	 * 指定服务器地址
	 * @param testServer 是否使用测试环境
	 */
	public MessageSender(int serverId, boolean testServer) {
		// An id that matches no case leaves serverUrl null unless the jr.server property supplies
		// one.
		switch(serverId) {
		case ServerIdConstants.SINGLEPAY_SERVER_ID:
			this.serverUrl = testServer ? "http://test.gameserver.example:6868" : "http://portal.gameserver.example:4320";
			break;
		case ServerIdConstants.MIRCOPAY_SERVER_ID:
			this.serverUrl = testServer ? "http://test.gameserver.example:6900" : "http://pay.gameserver.example:6900";
			break;
		// The MIRCOPAY_SERVER_ID and RECHARGE_SERVER_ID cases resolve to the same addresses.
		case ServerIdConstants.RECHARGE_SERVER_ID:
			this.serverUrl = testServer ? "http://test.gameserver.example:6900" : "http://pay.gameserver.example:6900";
			break;
		case ServerIdConstants.UPDATE_SERVER_ID:
			this.serverUrl = testServer ? "http://test.gameserver.example:6667" : "http://download.gameserver.example:6020";
			break;
		}
		// When the jr.server system property is set it replaces the address for every serverId;
		// when unset the switch result is kept.
		this.serverUrl = System.getProperty("jr.server", this.serverUrl); // a stand-in server on this machine, e.g. http://127.0.0.1:6900
		this.serializer = new MessageSerializer(serverId, testServer);
	}

	private String serverUrl;
	private MessageSerializer serializer;

	/**
	 * 发送协议到服务器
	 * 
	 * @param payload
	 *            要发送的消息内容
	 * @throws Exception 
	 */
	public final void send(Object payload, Handler handler) throws Exception {

		// A null payload throws here in the caller's thread, before any thread starts.
		SignalCode code = AssetsCopier.findSignalCode(payload.getClass());
		
		// Thrown to the caller; no thread is started and the handler gets no message.
		if(code == null || code.messageCode() == 0) throw new Exception("can't get message code");

		Packet msg = new Packet();
		msg.header = new PacketHeader();
  
		// Only messageCode differs per payload; the other header fields are fixed values, and
		// count is 0 on outgoing packets.
		msg.header.typeCode = 1;

		msg.header.count = 0;
		msg.header.timestamp = 0;
		msg.header.offset = 0;
		msg.header.level = 1;
		msg.header.shortValue = 0;
		msg.header.messageCode = code.messageCode();
		msg.payload = payload;

		// send returns before any network work; the result arrives only through the handler.
		SendThread st = new SendThread(msg, handler);
		st.start();
	}

	/**
	 * 一个发送线程
	 */
	final class SendThread extends Thread {

		private Packet message;

		private Handler handler;

		public SendThread(Packet msg, Handler handler) {
			super();
			this.message = msg;
			this.handler = handler;
		}

		@Override
		public final void run() {

			// Each pass is a full attempt with fresh serialization and a new connection; it loops
			// again only when shouldRetry agrees, and every other path returns.
			while (true) {

				try {
					byte buffer[] = new byte[2048];

					byte[] out = serializer.serialize(message);

					// 发送消息
					// Get a URLConnection object for a URL connection.
					URL url = new URL(serverUrl);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setUseCaches(false);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setInstanceFollowRedirects(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

					connection.connect();

					OutputStream outStream = connection.getOutputStream();

					// send data
					outStream.write(out);
					outStream.flush();
					outStream.close();

					JRLogger.d("send " + message.payload.getClass() + " to " + serverUrl);

					// Only 200 and 206 are accepted; any other status throws into the retry
					// decision.
					int respCode = connection.getResponseCode();
					if (respCode != HttpURLConnection.HTTP_OK && respCode != HttpURLConnection.HTTP_PARTIAL) {
						throw new Exception("get response fail , response code = " + respCode);
					}

					InputStream in = connection.getInputStream();

					// Get response data.
					ByteArrayOutputStream bao = new ByteArrayOutputStream();

					int readLength = 0;
					// Reads in 2048-byte chunks until -1, so the whole reply is buffered in memory
					// before decoding.
					while ((readLength = in.read(buffer)) != -1) {
						bao.write(buffer, 0, readLength);
					}
					byte[] data = bao.toByteArray();

					bao.close();
					in.close();

					Packet recvMsg = new Packet();
					// Only the header is decoded first; if it claims more bytes than arrived (say
					// count 120 with 100 bytes received), the attempt fails.
					recvMsg.header = serializer.deserialize(data);

					if (data.length < recvMsg.header.count) {
						throw new Exception("receive data fail, recv " + data.length + " bytes"
								+ " < message length " + recvMsg.header.count + ", ");
					}

					// The payload length is the body minus HEADER_LENGTH, and its type comes from
					// the reply header's messageCode, not the request's.
					recvMsg.payload = serializer.deserializePayload(data, data.length - MessageSerializer.HEADER_LENGTH, recvMsg.header.messageCode);
					JRLogger.d("recv " + message.payload.getClass());

					if (handler != null) {
						Message msg = new Message();
						// what 2 carries the reply Packet in obj; the failure path sends what 1
						// with no object.
						msg.what = 2;
						msg.obj = recvMsg;
						handler.sendMessage(msg);
					}

					return;
				} catch (Exception e) {
					// The exception text is used only in the log line.
					if (shouldRetry(message, e.getLocalizedMessage())) continue;

					if (handler != null) {
						handler.sendEmptyMessage(1);
					}
					return;
				}
			}
		}

		/**
		 * Increments counter on the same Packet every time, so failures accumulate across
		 * attempts. It retries only if the payload class's SignalCode has autoRetry and the
		 * counter after incrementing is below 3; from 0, the first two failures retry and the
		 * third stops.
		 */
		private boolean shouldRetry(Packet msg, String err) {
			try {
				msg.counter += 1;
				SignalCode code = AssetsCopier.findSignalCode(msg.payload.getClass());
				boolean shouldRetry = false;
				if (code != null && code.autoRetry() && msg.counter < 3) {
					shouldRetry = true;
				}

				if (shouldRetry) {
					JRLogger.d("send " + msg.payload.getClass() + " fail(" + msg.counter + "), retry :" + err);
				} else {
					JRLogger.d("send " + msg.payload.getClass() + " fail(" + msg.counter + "), cancel :" + err);
				}
				return shouldRetry;
			} catch (Exception e) {
				// Any exception while deciding, for example in the annotation lookup, means no
				// retry.
				return false;
			}

		}
	}
}
