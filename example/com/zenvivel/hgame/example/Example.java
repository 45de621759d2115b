/*
 * Plays a whole game session under Robolectric. GameActivity creates the page, a message queue
 * onto it and the channel SDK, and acts as the SDK's result callback, so every channel outcome
 * becomes a call to the page function of the same name. run calls the SDK in session order. After
 * each step it prints the page's last loaded URL and the channel's GameSDK log lines. Order
 * matters, as the SDK test shows: login fails unless init succeeded first.
 */
package com.zenvivel.hgame.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.c3733.sdk.GameSDK;
import com.zenvivel.hgame.sdk.browser.HGameInterface;
import com.zenvivel.hgame.sdk.browser.base.HGameWebView;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginResult;
import com.zenvivel.hgame.sdk.plugin.core.NativeToJsMessageQueue;
import com.zenvivel.hgame.thirdsdk.HGameResultCallback;
import com.zenvivel.hgame.thirdsdk.HGameThirdSDKImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game app's part, run under Robolectric: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** The game's Activity: shows the page and hands channel results to it. */
	public static class GameActivity extends Activity implements HGameInterface, HGameResultCallback {
		HGameWebView webView;
		NativeToJsMessageQueue queue;
		HGameThirdSDKImpl sdk;
		/**
		 * This counter only grows, so each result gets a fresh non-null id starting at "1". The
		 * queue test shows that a null id sends nothing.
		 */
		private int callbackId;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			webView = new HGameWebView(this);
			setContentView(webView);
			queue = new NativeToJsMessageQueue(this, webView);
			sdk = new HGameThirdSDKImpl(this, this, "{\"APP_KEY\":\"demo-app-key\"}");
		}

		@Override
		public Activity getActivity() {
			return this;
		}

		/**
		 * An empty result calls the page function with no argument, so onInitSuccess loads
		 * javascript:onInitSuccess().
		 */
		private void toPage(String callbackName, String result) {
			queue.addPluginResult(new HGamePluginResult(result), callbackName, String.valueOf(++callbackId));
		}

		public void onInitSuccess() { toPage("onInitSuccess", ""); }
		public void onInitFail() { toPage("onInitFail", ""); }
		public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data) { toPage("onLoginSuccess", data.toUrl()); }
		public void onLoginFail() { toPage("onLoginFail", ""); }
		public void onLoginCancel() { toPage("onLoginCancel", ""); }
		public void onRelogin() { toPage("onRelogin", ""); }
		public void onPaySuccess() { toPage("onPaySuccess", ""); }
		public void onPayFail() { toPage("onPayFail", ""); }
		public void onPayCancel() { toPage("onPayCancel", ""); }
		public void onExit() { toPage("onExit", ""); }
	}

	private GameActivity game;

	private void step(String what, Runnable call) {
		// Only the log is cleared, not the page's URL, so a step that loads nothing prints the
		// previous step's URL again.
		ShadowLog.clear();
		call.run();
		System.out.println(what + "\n    page loaded: " + shadowOf(game.webView).getLastLoadedUrl());
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameSDK")) {
			System.out.println("    channel: " + item.msg);
		}
	}

	@Test
	public void run() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		step("init()", game.sdk::init);
		step("initLogin()", game.sdk::initLogin);
		step("login()", game.sdk::login);
		step("reportRoleInfo(role)", () -> game.sdk.reportRoleInfo("{\"serverid\":\"s1\",\"servername\":\"Server 1\","
				+ "\"roleid\":\"r100\",\"rolename\":\"Hero\",\"rolelevel\":12}"));
		step("pay(order)", () -> game.sdk.pay("{\"serverId\":\"s1\",\"productDesc\":\"60 gems\",\"money\":6.0,"
				+ "\"roleId\":\"r100\",\"productName\":\"gems\",\"attach\":\"order-1\"}"));
		// As in the SDK test, this follows initLogin and reaches the page as onRelogin.
		step("the player logs out in the channel", () -> GameSDK.defaultSDK().logout());
		step("switchAccount()", game.sdk::switchAccount);
		// Both results are held here and the printed URL is unchanged. The next step's release
		// sends them as one call: javascript:try{onLoginCancel()}finally{onPayCancel()}.
		step("setPaused(true), two results", () -> {
			game.queue.setPaused(true);
			game.onLoginCancel();
			game.onPayCancel();
		});
		step("setPaused(false)", () -> game.queue.setPaused(false));
		step("exitApplication()", game.sdk::exitApplication);
	}
}
