/*
 * Stand-in for the SDK's pay server (MessageSender's server 2, which cannot be had here). A
 * loopback HTTP server (com.sun.net.httpserver) that reads the SDK's packets and answers with the
 * project's own MessageSerializer, messages and cipher (ShadowEncryptUtil):
 *   188606 GetSmsOrderInfoByPayCodeExtReq -> 288606 an order for pay codes 001..004
 *   188602 SmsPlatformPayResultReq        -> 288602 the same payOrderId
 * Anything else gets HTTP 404. start() points MessageSender at it (system property jr.server);
 * stop() undoes that. Every request it read is kept in received, in order.
 */
package com.android.jr.standin;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtReq;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtResp;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultResp;
import com.android.jr.gamelib.network.serializer.MessageRegistry;
import com.android.jr.gamelib.network.serializer.MessageSerializer;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.network.serializer.PacketHeader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class JrServerStandIn {

	public static final String PROPERTY = "jr.server";

	/** prices of the game's pay codes (fen) */
	private static final Map<String, Integer> PRICES = new TreeMap<String, Integer>();
	static {
		PRICES.put("001", 400);
		PRICES.put("002", 200);
		PRICES.put("003", 400);
		PRICES.put("004", 500);
	}

	/** requests read, in order of arrival */
	public final List<Object> received = new CopyOnWriteArrayList<Object>();
	/** pay type the orders use: 1 SkyPay, 9 YPay */
	public volatile int payType = 1;
	/** true: replies are garbled after encryption (the client cannot decrypt them) */
	public volatile boolean garbleReplies = false;

	private final AtomicInteger orders = new AtomicInteger();
	private final HttpServer server;

	private JrServerStandIn() throws Exception {
		MessageRegistry.getInstance().register(GetSmsOrderInfoByPayCodeExtReq.class);
		MessageRegistry.getInstance().register(SmsPlatformPayResultReq.class);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	public static JrServerStandIn start() throws Exception {
		JrServerStandIn s = new JrServerStandIn();
		s.server.start();
		System.setProperty(PROPERTY, "http://127.0.0.1:" + s.server.getAddress().getPort());
		return s;
	}

	public void stop() {
		System.clearProperty(PROPERTY);
		server.stop(0);
	}

	/** the received requests of one type */
	public <T> List<T> received(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Object o : received) {
			if (type.isInstance(o)) {
				list.add(type.cast(o));
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) {
		try {
			byte[] data = ex.getRequestBody().readAllBytes();
			MessageSerializer serializer = new MessageSerializer(2, JRAppConfig.getInstance().IsDebug());
			PacketHeader header = serializer.deserialize(data);
			Object req = serializer.deserializePayload(data, data.length - MessageSerializer.HEADER_LENGTH, header.messageCode);
			received.add(req);
			Object resp = answer(req);
			if (resp == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			Packet packet = new Packet();
			packet.header = new PacketHeader();
			packet.header.typeCode = 1;
			packet.header.level = 1;
			packet.header.messageCode = AssetsCopier.getMessageCode(resp.getClass());
			packet.payload = resp;
			byte[] out = serializer.serialize(packet);
			if (garbleReplies) {
				out[out.length - 1] ^= 0x5a;
			}
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(400, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private Object answer(Object req) {
		if (req instanceof GetSmsOrderInfoByPayCodeExtReq) {
			GetSmsOrderInfoByPayCodeExtReq r = (GetSmsOrderInfoByPayCodeExtReq) req;
			GetSmsOrderInfoByPayCodeExtResp resp = new GetSmsOrderInfoByPayCodeExtResp();
			Integer price = PRICES.get(r.getJoyPayCode());
			boolean supported = false;
			for (int t : r.getClientSupportPayTypeList()) {
				supported |= t == payType;
			}
			if (price == null || !supported) {
				resp.setErrorCode(price == null ? 1 : 2);
				return resp;
			}
			String id = "SO" + (100000 + orders.incrementAndGet());
			resp.setPayOrderId(id);
			resp.setRealPayType(payType);
			resp.setThirdPayCode((payType == 1 ? "SKY" : "YPAY") + r.getJoyPayCode());
			resp.setPayAmount(price);
			resp.setDialogMsg("Pay " + price / 100 + " yuan?");
			resp.setConfirm((byte) 1);
			resp.setPayPolicy((byte) 0);
			resp.setRealPayTypeJson(payType == 1 ? "{\"orderInfo\":\"" + id + "\"}" : "{}");
			return resp;
		}
		if (req instanceof SmsPlatformPayResultReq) {
			SmsPlatformPayResultResp resp = new SmsPlatformPayResultResp();
			resp.setPayOrderId(((SmsPlatformPayResultReq) req).getPayOrderId());
			return resp;
		}
		return null;
	}
}
