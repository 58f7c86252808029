/*
 * Singleton list of Handlers; notifications builds one Message for each registered Handler and
 * sends it to that Handler's queue.
 */
package com.jalbemex.core.utils;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK消息分发：每条消息发给所有注册的Handler
 */
public class Handlerlist {
	private static Handlerlist instance;
	/**
	 * Copy-on-write, so notifications can iterate while other threads register or unregister,
	 * without a ConcurrentModificationException.
	 */
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public static synchronized Handlerlist getInstance() {
		if (instance == null) {
			instance = new Handlerlist();
		}
		return instance;
	}

	public void register(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void unregister(Handler handler) {
		if (handler != null) {
			// Pending messages and callbacks for this Handler are dropped before it is removed.
			handler.removeCallbacksAndMessages(null);
			handlers.remove(handler);
		}
	}

	public void notifications(int what, int arg1, Object obj) {
		for (Handler handler : handlers) {
			Message.obtain(handler, what, arg1, 0, obj).sendToTarget();
		}
	}
}
