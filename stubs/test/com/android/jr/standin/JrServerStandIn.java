/*
 * Stand-in for the SDK's pay server (MessageSender's server 2, which cannot be had here). A
 * loopback HTTP server (com.sun.net.httpserver) that reads the SDK's packets and answers with the
 * project's own MessageSerializer, messages and cipher (ShadowEncryptUtil):
 *   188606 GetSmsOrderInfoByPayCodeExtReq -> 288606 an order for pay codes 001..004
 *   188602 SmsPlatformPayResultReq        -> 288602 the same payOrderId
 *   188401 PayReq (recharge, server 3)    -> 288401 an order, payJson {"productId","totalPrice"}
 *   102011 GetPatchUpdateReq (server 4)   -> 202011 the update offered by offerUpdate (none: policy 3)
 *   GET /files/<name>                     -> the update's files (apk, bsdiff patch), Range honoured
 * Anything else gets HTTP 404. start() points MessageSender at it (system property jr.server);
 * stop() undoes that. Every request it read is kept in received, in order (downloads as "GET <path>").
 */
package com.android.jr.standin;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.config.JRAppConfig;
import com.android.jr.gamelib.network.messages.GetPatchUpdateReq;
import com.android.jr.gamelib.network.messages.GetPatchUpdateResp;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtReq;
import com.android.jr.gamelib.network.messages.GetSmsOrderInfoByPayCodeExtResp;
import com.android.jr.gamelib.network.messages.PayReq;
import com.android.jr.gamelib.network.messages.PayResp;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultReq;
import com.android.jr.gamelib.network.messages.SmsPlatformPayResultResp;
import com.android.jr.gamelib.network.serializer.MessageRegistry;
import com.android.jr.gamelib.network.serializer.MessageSerializer;
import com.android.jr.gamelib.network.serializer.Packet;
import com.android.jr.gamelib.network.serializer.PacketHeader;
import com.android.jr.gamelib.network.objects.PatchInfo;
import com.android.jr.gamelib.util.DigestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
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
	/** true: downloaded files are served with one byte changed (their MD5 no longer matches) */
	public volatile boolean corruptDownloads = false;

	/** the answer to 102011; null: no update */
	private volatile GetPatchUpdateResp update;
	/** the bsdiff patch's base: its MD5; the patch is offered only to a client that sends it */
	private volatile String patchBaseMd5;
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	private final AtomicInteger orders = new AtomicInteger();
	private final HttpServer server;

	private JrServerStandIn() throws Exception {
		MessageRegistry.getInstance().register(GetSmsOrderInfoByPayCodeExtReq.class);
		MessageRegistry.getInstance().register(SmsPlatformPayResultReq.class);
		MessageRegistry.getInstance().register(PayReq.class);
		MessageRegistry.getInstance().register(GetPatchUpdateReq.class);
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

	/**
	 * Offers newApk (version modVer) as the update: the whole apk, and a bsdiff patch from oldApk
	 * when oldApk is given. policy: 1 forced, 2 optional (the client's cancel then means 18).
	 */
	public void offerUpdate(byte[] oldApk, byte[] newApk, int modVer, int policy) throws Exception {
		GetPatchUpdateResp resp = new GetPatchUpdateResp();
		resp.setUpdateTitle("New version");
		resp.setUpdateTip("Version " + modVer + " is out. Update now?");
		resp.setUpdatePolicy(policy);
		resp.getPatchInfo().add(file("game-" + modVer + ".apk", newApk, (byte) 0, modVer));
		if (oldApk != null) {
			ByteArrayOutputStream patch = new ByteArrayOutputStream();
			Diff.diff(oldApk, newApk, patch);
			resp.getPatchInfo().add(file("game-" + modVer + ".patch", patch.toByteArray(), (byte) 1, modVer));
			patchBaseMd5 = DigestUtil.toHex(DigestUtil.digest(oldApk));
		}
		update = resp;
	}

	private PatchInfo file(String name, byte[] data, byte type, int modVer) throws Exception {
		files.put(name, data);
		PatchInfo p = new PatchInfo();
		p.setIdentify("com.monster.game74");
		p.setModVer(modVer);
		p.setFileUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name);
		p.setFileAlias(DigestUtil.toHex(DigestUtil.digest(data)));
		p.setPatchType(type);
		p.setFileSize(data.length);
		return p;
	}

	/** GET /files/<name>: the file, from the "RANGE: bytes=<offset>-" offset when one is asked */
	private void download(HttpExchange ex) throws Exception {
		received.add("GET " + ex.getRequestURI().getPath());
		byte[] data = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
		if (data == null) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		if (corruptDownloads) {
			data = data.clone();
			data[data.length / 2] ^= 0x5a;
		}
		String range = ex.getRequestHeaders().getFirst("RANGE");
		int offset = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
		ex.sendResponseHeaders(offset > 0 ? 206 : 200, data.length - offset);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data, offset, data.length - offset);
		} catch (IOException e) {
			// FileDownloader's first GET only reads Content-Length and hangs up
		}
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
			if ("GET".equals(ex.getRequestMethod())) {
				download(ex);
				return;
			}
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
			resp.setRealPayTypeJson(payType == 1 ? "{\"orderInfo\":\"orderId=" + id + "&price=" + price + "\"}" : "{}");
			return resp;
		}
		if (req instanceof PayReq) {
			PayReq r = (PayReq) req;
			PayResp resp = new PayResp();
			resp.setPayOrderId("RO" + (100000 + orders.incrementAndGet()));
			resp.setMoneyType((short) r.getPayInfo().getMoneyType());
			resp.setPayJson("{\"productId\":\"" + r.getPayInfo().getProductId() + "\",\"totalPrice\":\""
					+ r.getPayInfo().getTotalPrice() + "\"}");
			return resp;
		}
		if (req instanceof GetPatchUpdateReq) {
			GetPatchUpdateResp offer = update;
			GetPatchUpdateResp resp = new GetPatchUpdateResp();
			if (offer == null) {
				resp.setUpdatePolicy(3);
				return resp;
			}
			resp.setUpdateTitle(offer.getUpdateTitle());
			resp.setUpdateTip(offer.getUpdateTip());
			resp.setUpdatePolicy(offer.getUpdatePolicy());
			for (PatchInfo p : offer.getPatchInfo()) {
				if (p.getPatchType() == 0 || ((GetPatchUpdateReq) req).getApkInfo().getMd5().equals(patchBaseMd5)) {
					resp.getPatchInfo().add(p);
				}
			}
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
