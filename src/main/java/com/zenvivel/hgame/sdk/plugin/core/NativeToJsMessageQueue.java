/*
 * Buffers JavaScript snippets and plugin results produced on the native side and delivers them to
 * the WebView as one javascript: URL. Producers call addJavaScript or addPluginResult, which
 * append to the shared queue under this object's monitor and, unless paused, post toJsRunnable to
 * the UI thread. toJsRunnable drains the whole queue through popAndEncodeAsJs, nesting the
 * statements in try/finally blocks so a throwing statement does not stop the ones after it.
 * setPaused(false) schedules delivery again if messages piled up while paused.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import android.text.TextUtils;
import android.util.Log;

import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.util.LOG;

import java.util.LinkedList;

/**
 * Holds a list of messages to be pushed into the WebView.
 */
public class NativeToJsMessageQueue {
	private static final String TAG = "NativeToJsMessageQueue";
	private static final boolean DISABLE_EXEC_CHAINING = false;
	private final HGameInterface mInterface;
	private final HGameWebView mWebView;
	/**
	 * Shared between producer threads and the UI thread; every read or change of it happens inside
	 * synchronized (this).
	 */
	private final LinkedList<JsMessage> queue = new LinkedList<JsMessage>();
	/**
	 * While true, enqueued messages stay queued and no delivery is scheduled.
	 */
	private boolean paused;

	private static class JsMessage {
		final String jsPayloadOrCallbackId;
		final HGamePluginResult pluginResult;
		final String jsCallbackName;

		public JsMessage(String js, String callbackName) {
			if (js == null) {
				throw new NullPointerException();
			}
			jsPayloadOrCallbackId = js;
			pluginResult = null;
			jsCallbackName = callbackName;
		}

		public JsMessage(String callbackId, HGamePluginResult pluginResult,
				String jsCallbackName) {
			if (callbackId == null || pluginResult == null
					|| jsCallbackName == null) {
				throw new NullPointerException();
			}
			this.jsPayloadOrCallbackId = callbackId;
			this.pluginResult = pluginResult;
			this.jsCallbackName = jsCallbackName;
		}

		/**
		 * Plain messages emit their script verbatim; a plugin result becomes a call to the
		 * callback name, so name cb with result string abc gives cb('abc'), and an empty or null
		 * result string gives cb().
		 */
		protected void encodeAsJsMessage(StringBuilder sb) {
			if (pluginResult == null) {
				sb.append(jsPayloadOrCallbackId);
			} else {
				if (TextUtils.isEmpty(pluginResult.getPackageResultStr())) {
					sb.append(jsCallbackName + "()");
				} else {
					sb.append(jsCallbackName + "('")
							.append(pluginResult.getPackageResultStr())
							.append("')");
				}
			}
		}

		private void encodeAsMessage(StringBuilder sb) {
		}
	}

	public NativeToJsMessageQueue(HGameInterface hgameInterface, HGameWebView webView) {
		mInterface = hgameInterface;
		mWebView = webView;
	}

	/**
	 * Clears all messages from the queue.
	 */
	public void reset() {
		synchronized (this) {
			queue.clear();
		}
	}

	private void packMessage(JsMessage message, StringBuilder sb) {
		message.encodeAsMessage(sb);
	}

	/**
	 * Removes all queued messages. Always returns null.
	 */
	public String popAndEncode() {
		synchronized (this) {
			if (queue.isEmpty()) {
				return null;
			}

			int count = queue.size();

			for (int i = 0; i < count; ++i) {
				queue.removeFirst();
			}
		}
		return null;
	}

	/**
	 * Same as popAndEncode(), except encodes in a form that can be executed as
	 * JS.
	 */
	private String popAndEncodeAsJs() {
		synchronized (this) {
			int length = queue.size();
			if (length == 0) {
				return null;
			}
			// The count always ends equal to the queue size, so willSendAllMessages is true and,
			// with DISABLE_EXEC_CHAINING false, the final message is the only one left unwrapped.
			int numMessagesToSend = 0;
			for (JsMessage message : queue) {
				++numMessagesToSend;
			}
			boolean willSendAllMessages = numMessagesToSend == queue.size();
			StringBuilder sb = new StringBuilder();
			// Wrap each statement in a try/finally so that if one throws it
			// does
			// not affect the next.
			for (int i = 0; i < length; ++i) {
				JsMessage message = queue.removeFirst();
				if (willSendAllMessages && (i + 1 == numMessagesToSend)
						&& !DISABLE_EXEC_CHAINING) {
					message.encodeAsJsMessage(sb);
				} else {
					sb.append("try{");
					message.encodeAsJsMessage(sb);
					sb.append("}finally{");
				}
			}
			// Closes one finally block per wrapped message: for messages A, B, C the output is
			// try{A}finally{try{B}finally{C}}, with the loop starting at 1 and appending two
			// braces.
			for (int i = willSendAllMessages ? 1 : 0; i < numMessagesToSend; ++i) {
				sb.append("}");
			}
			return sb.toString();
		}
	}

	/**
	 * 在UI线程中把队列中的消息作为JS执行
	 */
	final Runnable toJsRunnable = new Runnable() {
		@Override
		public void run() {
			String js = popAndEncodeAsJs();
			// Several posted runs can follow one another, but the first drains the queue, so later
			// runs get null and load nothing.
			if (!TextUtils.isEmpty(js)) {
				Log.d(TAG, "loadUrl:" + js);
				mWebView.loadUrl("javascript:" + js);
			}
		}
	};

	public void addJavaScript(String statement, String callbackName) {
		enqueueMessage(new JsMessage(statement, callbackName));
	}

	public void addPluginResult(HGamePluginResult result, String callbackName,
			String callbackId) {
		// A result without a callback id is logged and dropped, never queued.
		if (callbackId == null) {
			LOG.d(TAG, "got plugin result with no callback id");
			return;
		}
		JsMessage message = new JsMessage(callbackId, result, callbackName);

		enqueueMessage(message);
	}

	private void enqueueMessage(JsMessage message) {
		synchronized (this) {
			queue.add(message);
			if (!paused) {
				onNativeToJsMessageAvailable();
			}
		}
	}

	public void setPaused(boolean value) {
		paused = value;
		// Only resume queue if it's not empty.
		if (!value) {
			synchronized (this) {
				if (!queue.isEmpty()) {
					onNativeToJsMessageAvailable();
				}
			}
		}
	}

	/**
	 * Sends any queue message back into JS.
	 */
	private void onNativeToJsMessageAvailable() {
		// runOnUiThread runs the task at once when already on the UI thread, re-entering this
		// object's monitor from enqueueMessage, which Java's reentrant locks allow; from other
		// threads it is posted to run later.
		mInterface.getActivity().runOnUiThread(toJsRunnable);
	}

}
