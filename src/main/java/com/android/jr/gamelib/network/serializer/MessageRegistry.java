/*
 * Maps message codes to classes in one lazily created, process-wide instance. A class must be
 * registered before a packet with its code is decoded, because a lookup of an unknown code returns
 * null.
 */
package com.android.jr.gamelib.network.serializer;

import com.android.jr.gamelib.assets.AssetsCopier;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息注册表：消息编号 -> 消息类
 * 
 * MessageSerializer looks a received message code up here to know which class to build.
 */
public final class MessageRegistry {

	private static MessageRegistry instance;

	private final Map<Integer, Class<?>> messages = new HashMap<Integer, Class<?>>();

	private MessageRegistry() {
	}

	public static synchronized MessageRegistry getInstance() {
		if (instance == null) {
			instance = new MessageRegistry();
		}
		return instance;
	}

	/**
	 * Registers a class under its SignalCode message code. Registering the same class again is
	 * harmless; a class without a code is ignored.
	 */
	public synchronized void register(Class<?> cls) {
		int code = AssetsCopier.getMessageCode(cls);
		if (code != 0) {
			// A second class registered under the same code replaces the first in the map.
			messages.put(code, cls);
		}
	}

	/**
	 * Returns the class registered for the code, or null.
	 */
	public synchronized Class<?> getMessageClass(int messageCode) {
		return messages.get(messageCode);
	}
}
