/*
 * Turns Packet objects into bytes and back by reflecting over ByteField-annotated fields.
 * serialize writes the payload first, encrypts it, sets the header's count and puts the header in
 * front. deserialize reads only the header, while deserializePayload reads it again for the
 * timestamp and declared length, decrypts, and builds the registered class. writeValue and
 * readValue mirror each other type by type, so a change to one must be made to the other.
 */
package com.android.jr.gamelib.network.serializer;

import com.android.jr.gamelib.assets.AssetsCopier;
import com.android.jr.gamelib.util.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息序列化：Packet <-> byte[]
 * 
 * A packet is the 28-byte header (PacketHeader's fields in index order) followed by the payload
 * (the message's ByteField fields, superclass fields included, in index order). Everything is
 * little-endian. The payload is encrypted with EncryptUtil, salted with the header timestamp,
 * unless the message's SignalCode says encrypt = false.
 * 
 * Value encoding: byte 1 byte, short 2, int 4, long 8; String as int
 * length of its UTF-8 bytes followed by the bytes; arrays and lists as int element count followed
 * by the elements; -1 as length or count means null. A nested object is its own ByteField fields
 * in index order (a null one is written as a new, empty instance).
 */
public final class MessageSerializer {

	/**
	 * serialize fails unless PacketHeader's fields write exactly this many bytes.
	 */
	public static final int HEADER_LENGTH = 28;

	private static final Map<Class<?>, List<Field>> FIELD_CACHE = new HashMap<Class<?>, List<Field>>();

	/** selects the cipher key of the test environment */
	private final boolean testServer;

	/**
	 * @param serverId
	 *            服务器编号 (ServerIdConstants); all servers share one format
	 * @param testServer
	 *            是否测试环境
	 */
	public MessageSerializer(int serverId, boolean testServer) {
		this.testServer = testServer;
	}

	/**
	 * Serializes header and payload. Fills header.count with the total length and, when it is 0,
	 * header.timestamp with the current time in seconds (the cipher salt).
	 */
	public byte[] serialize(Packet packet) throws Exception {
		Object payload = packet.payload;
		if (payload == null || packet.header == null) {
			throw new Exception("empty packet");
		}
		// The timestamp must be set before encryption: the cipher is salted with it, and the
		// receiver reads it back from the header to decrypt.
		if (packet.header.timestamp == 0) {
			packet.header.timestamp = System.currentTimeMillis() / 1000;
		}

		Writer body = new Writer();
		writeFields(body, payload, payload.getClass());
		byte[] payloadBytes = body.toByteArray();

		SignalCode code = AssetsCopier.findSignalCode(payload.getClass());
		// A message without a SignalCode is encrypted too; only an explicit encrypt = false leaves
		// the payload plain.
		if (code == null || code.encrypt()) {
			payloadBytes = EncryptUtil.getInstance().encrypt(payloadBytes, (int) packet.header.timestamp, testServer);
			if (payloadBytes == null) {
				throw new Exception("encrypt fail");
			}
		}
		// count is computed after encryption because the encrypted length is what gets sent; 40
		// encrypted bytes give 28 + 40 = 68.
		packet.header.count = HEADER_LENGTH + payloadBytes.length;

		Writer out = new Writer();
		// The header is written last because it holds count, but it is placed first in the output.
		writeFields(out, packet.header, PacketHeader.class);
		if (out.size() != HEADER_LENGTH) {
			throw new Exception("bad header length " + out.size());
		}
		out.write(payloadBytes, 0, payloadBytes.length);
		return out.toByteArray();
	}

	/**
	 * Reads the 28-byte header at the start of data.
	 */
	public PacketHeader deserialize(byte[] data) throws Exception {
		if (data == null || data.length < HEADER_LENGTH) {
			throw new Exception("packet shorter than header");
		}
		Reader in = new Reader(data, 0, HEADER_LENGTH);
		PacketHeader header = new PacketHeader();
		readFields(in, header, PacketHeader.class);
		return header;
	}

	/**
	 * Builds the message registered for messageCode from the payloadLen bytes after the header.
	 */
	public Object deserializePayload(byte[] data, int payloadLen, int messageCode) throws Exception {
		Class<?> cls = MessageRegistry.getInstance().getMessageClass(messageCode);
		if (cls == null) {
			throw new Exception("unregistered message code " + messageCode);
		}
		// The header is parsed again from data to get the timestamp used as the decrypt salt.
		PacketHeader header = deserialize(data);
		// trailing bytes beyond the declared length are not part of the payload
		if (header.count >= HEADER_LENGTH && header.count - HEADER_LENGTH < payloadLen) {
			// Example: payloadLen 72 with header.count 60 becomes 32; a count below 28, or one not
			// shorter than payloadLen, leaves payloadLen as given.
			payloadLen = header.count - HEADER_LENGTH;
		}
		// Negative lengths and lengths running past the buffer are rejected before the copy, so
		// arraycopy never sees a bad range.
		if (payloadLen < 0 || HEADER_LENGTH + payloadLen > data.length) {
			throw new Exception("bad payload length " + payloadLen);
		}
		byte[] payloadBytes = new byte[payloadLen];
		System.arraycopy(data, HEADER_LENGTH, payloadBytes, 0, payloadLen);

		SignalCode code = AssetsCopier.findSignalCode(cls);
		// The encrypt decision comes from the target class, the same rule serialize applies to the
		// sender's class.
		if (code == null || code.encrypt()) {
			payloadBytes = EncryptUtil.getInstance().decrypt(payloadBytes, (int) header.timestamp, testServer);
			if (payloadBytes == null) {
				throw new Exception("decrypt fail");
			}
		}

		Reader in = new Reader(payloadBytes, 0, payloadBytes.length);
		// The class needs a no-argument constructor, which may be private.
		Object message = newInstance(cls);
		readFields(in, message, cls);
		return message;
	}

	// ------------------------------------------------------------------ fields

	private static List<Field> byteFields(Class<?> cls) {
		// Builds the field list once per class: every instance field carrying ByteField, subclass
		// first and then each superclass, sorted by index. Collections.sort is stable, so equal
		// indices keep that order. For a BaseMessage subclass the list starts with errorCode (0)
		// and errorMsg (1).
		synchronized (FIELD_CACHE) {
			List<Field> fields = FIELD_CACHE.get(cls);
			if (fields == null) {
				fields = new ArrayList<Field>();
				for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
					for (Field f : c.getDeclaredFields()) {
						if (!Modifier.isStatic(f.getModifiers()) && AssetsCopier.findByteField(f) != null) {
							f.setAccessible(true);
							fields.add(f);
						}
					}
				}
				Collections.sort(fields, new Comparator<Field>() {
					@Override
					public int compare(Field a, Field b) {
						int ia = AssetsCopier.findByteField(a).index();
						int ib = AssetsCopier.findByteField(b).index();
						// Indices are compared rather than subtracted, so any int values order
						// correctly without overflow.
						return ia < ib ? -1 : (ia == ib ? 0 : 1);
					}
				});
				FIELD_CACHE.put(cls, fields);
			}
			return fields;
		}
	}

	private static Object newInstance(Class<?> cls) throws Exception {
		Constructor<?> ctor = cls.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}

	private static void writeFields(Writer out, Object obj, Class<?> cls) throws Exception {
		// A null nested object is written as a new instance, so its defaults go out and the reader
		// stays aligned with the field layout.
		if (obj == null) {
			obj = newInstance(cls);
		}
		for (Field f : byteFields(cls)) {
			writeValue(out, f.getType(), f.getGenericType(), f.get(obj));
		}
	}

	private static void readFields(Reader in, Object obj, Class<?> cls) throws Exception {
		// Fields are read in the same cached order they were written, and the stream has no field
		// tags, so adding or renumbering an index changes the wire format.
		for (Field f : byteFields(cls)) {
			f.set(obj, readValue(in, f.getType(), f.getGenericType()));
		}
	}

	private static Class<?> elementType(Type genericType) throws Exception {
		if (genericType instanceof ParameterizedType) {
			// Only the first type argument counts; a parameterized argument such as List<String>
			// is reduced to its raw class.
			Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
			if (arg instanceof ParameterizedType) {
				return (Class<?>) ((ParameterizedType) arg).getRawType();
			}
		}
		throw new Exception("list field without element type: " + genericType);
	}

	// ------------------------------------------------------------------ values

	private static void writeValue(Writer out, Class<?> type, Type genericType, Object value) throws Exception {
		if (type == byte.class) {
			out.write((Byte) value);
		} else if (type == short.class) {
			out.writeShort((Short) value);
		} else if (type == int.class) {
			out.writeInt((Integer) value);
		} else if (type == long.class) {
			out.writeLong((Long) value);
		} else if (type == String.class) {
			if (value == null) {
				out.writeInt(-1);
			} else {
				// The length is counted in UTF-8 bytes, not characters: "ab" gives 2 and "分区"
				// gives 6.
				byte[] bytes = ((String) value).getBytes("UTF-8");
				out.writeInt(bytes.length);
				out.write(bytes, 0, bytes.length);
			}
		} else if (type.isArray()) {
			if (value == null) {
				out.writeInt(-1);
			} else {
				int n = Array.getLength(value);
				out.writeInt(n);
				// Each element is written with its component class, so an int[] element takes 4
				// bytes and an object element takes its own fields.
				Class<?> component = type.getComponentType();
				for (int i = 0; i < n; i++) {
					writeValue(out, component, component, Array.get(value, i));
				}
			}
		} else if (Collection.class.isAssignableFrom(type)) {
			if (value == null) {
				out.writeInt(-1);
			} else {
				Collection<?> list = (Collection<?>) value;
				Class<?> element = elementType(genericType);
				out.writeInt(list.size());
				for (Object item : list) {
					writeValue(out, element, element, item);
				}
			}
		} else {
			// Any type not matched above is treated as a nested object made of its own ByteField
			// fields.
			writeFields(out, value, type);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object readValue(Reader in, Class<?> type, Type genericType) throws Exception {
		if (type == byte.class) {
			return in.readByte();
		} else if (type == short.class) {
			return in.readShort();
		} else if (type == int.class) {
			return in.readInt();
		} else if (type == long.class) {
			return in.readLong();
		} else if (type == String.class) {
			int len = in.readLength();
			return len < 0 ? null : new String(in.readBytes(len), "UTF-8");
		} else if (type.isArray()) {
			int n = in.readLength();
			if (n < 0) {
				return null;
			}
			Class<?> component = type.getComponentType();
			if (component == byte.class) {
				return in.readBytes(n);
			}
			Object array = Array.newInstance(component, n);
			for (int i = 0; i < n; i++) {
				Array.set(array, i, readValue(in, component, component));
			}
			return array;
		} else if (Collection.class.isAssignableFrom(type)) {
			int n = in.readLength();
			if (n < 0) {
				return null;
			}
			Class<?> element = elementType(genericType);
			// An interface or abstract declared type such as List gets an ArrayList; a concrete
			// type is built with its no-argument constructor.
			Collection list = type.isInterface() || Modifier.isAbstract(type.getModifiers())
					? new ArrayList() : (Collection) newInstance(type);
			for (int i = 0; i < n; i++) {
				list.add(readValue(in, element, element));
			}
			return list;
		} else {
			Object obj = newInstance(type);
			readFields(in, obj, type);
			return obj;
		}
	}

	// ------------------------------------------------------------------ byte streams

	private static final class Writer extends ByteArrayOutputStream {
		private final byte[] scratch = new byte[8];

		void writeShort(int v) {
			// ByteArrayOutputStream.write keeps only the low 8 bits, so 0x1234 goes out as 0x34
			// then 0x12.
			write(v);
			write(v >> 8);
		}

		void writeInt(int v) {
			Packet.writeInt(scratch, v);
			write(scratch, 0, 4);
		}

		void writeLong(long v) {
			// Low 4 bytes first, then high 4, matching the little-endian order of the other
			// values.
			writeInt((int) v);
			writeInt((int) (v >> 32));
		}
	}

	private static final class Reader {
		private final byte[] data;
		private int pos;
		private final int end;

		Reader(byte[] data, int offset, int length) {
			this.data = data;
			this.pos = offset;
			this.end = offset + length;
		}

		private void need(int n) throws Exception {
			// Comparing end - pos with n avoids the overflow that pos + n could cause for a huge
			// n.
			if (n < 0 || end - pos < n) {
				throw new Exception("message truncated at " + pos);
			}
		}

		byte readByte() throws Exception {
			need(1);
			return data[pos++];
		}

		short readShort() throws Exception {
			need(2);
			// Masking with 0xff prevents sign extension: bytes 0xFF 0x7F give 0x7FFF, not -1.
			short v = (short) ((data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8);
			pos += 2;
			return v;
		}

		int readInt() throws Exception {
			need(4);
			int v = Packet.readInt(data, pos);
			pos += 4;
			return v;
		}

		long readLong() throws Exception {
			// The low half is masked to unsigned so a negative low int cannot set the high 32
			// bits; the high half keeps its sign.
			long lo = readInt() & 0xffffffffL;
			long hi = readInt();
			return hi << 32 | lo;
		}

		/** a length or count: -1 (null) or 0..remaining bytes */
		int readLength() throws Exception {
			int n = readInt();
			// Capping the value at the bytes left rejects a corrupt length before an array of that
			// size is allocated; 0 is still allowed at the very end.
			if (n < -1 || n > end - pos) {
				throw new Exception("bad length " + n + " at " + pos);
			}
			return n;
		}

		byte[] readBytes(int n) throws Exception {
			need(n);
			byte[] b = new byte[n];
			System.arraycopy(data, pos, b, 0, n);
			pos += n;
			return b;
		}
	}
}
