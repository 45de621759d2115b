/*
 * Pins down how NativeToJsMessageQueue turns messages into javascript: URLs, read back from
 * Robolectric's record of the page's last loaded URL. Each test builds a fresh activity, page and
 * queue, with the activity supplied to the queue by a lambda.
 */
package com.zenvivel.hgame.sdk.plugin.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenvivel.hgame.sdk.browser.base.HGameWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeToJsMessageQueueTest {
	private HGameWebView webView;
	private NativeToJsMessageQueue queue;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new HGameWebView(activity);
		queue = new NativeToJsMessageQueue(() -> activity, webView);
	}

	private String loaded() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void addJavaScriptRunsTheStatement() {
		queue.addJavaScript("game.start(1)", "start");
		assertEquals("javascript:game.start(1)", loaded());
	}

	@Test
	public void pluginResultCallsTheCallback() {
		queue.addPluginResult(new HGamePluginResult("?uid=1"), "cb", "1");
		assertEquals("javascript:cb('?uid=1')", loaded());
		queue.addPluginResult(new HGamePluginResult(""), "cb", "2");
		assertEquals("javascript:cb()", loaded());
		// A null callback id sends nothing, so the last URL is still javascript:cb().
		queue.addPluginResult(new HGamePluginResult("r"), "other", null);
		assertEquals("javascript:cb()", loaded());
	}

	@Test
	public void pausedMessagesAreChainedOnRelease() {
		queue.setPaused(true);
		queue.addJavaScript("a()", "a");
		queue.addPluginResult(new HGamePluginResult(""), "b", "1");
		assertNull(loaded());
		queue.setPaused(false);
		// Held messages are joined in arrival order, each inside the finally of the one before it.
		// A call that throws therefore still lets the later ones run.
		assertEquals("javascript:try{a()}finally{b()}", loaded());
	}

	@Test
	public void droppedMessagesAreNeverSent() {
		queue.setPaused(true);
		queue.addJavaScript("a()", "a");
		// reset discards what was held. The test also expects a message added afterwards, while
		// still paused, to be gone, with nothing loaded on release.
		queue.reset();
		queue.addJavaScript("b()", "b");
		assertNull(queue.popAndEncode());
		queue.setPaused(false);
		assertNull(loaded());
	}
}
