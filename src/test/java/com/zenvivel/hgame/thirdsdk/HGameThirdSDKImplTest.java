/*
 * Runs HGameThirdSDKImpl against the channel's GameSDK and records, in call order, which
 * HGameResultCallback methods it reaches. The channel's own side is read from its GameSDK log
 * lines. JUnit builds a new test instance per test, so results starts empty each time. GameSDK
 * decides the outcomes: init fails without an activity, login fails unless init succeeded, and pay
 * always ends unpaid.
 */
package com.zenvivel.hgame.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.c3733.sdk.GameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HGameThirdSDKImplTest {
    private final List<String> results = new ArrayList<>();
    private HGameThirdSDKImpl.PTLoginData loginData;

    private HGameThirdSDKImpl sdk(Activity activity) {
        return new HGameThirdSDKImpl(activity, new Recorder(), "{\"APP_KEY\":\"key-1\"}");
    }

    private HGameThirdSDKImpl sdk() {
        return sdk(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Throws if the channel has logged nothing under its tag.
     */
    private String lastChannelLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GameSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initSucceeds() {
        sdk().init();
        assertEquals(List.of("onInitSuccess"), results);
    }

    @Test
    public void refusedInitFailsAndLoginThenFails() {
        // GameSDK's init fails on a null activity and its login then refuses, so the impl reports
        // both failures.
        HGameThirdSDKImpl sdk = sdk(null);
        sdk.init();
        sdk.login();
        assertEquals(List.of("onInitFail", "onLoginFail"), results);
    }

    @Test
    public void channelLogoutAndSwitchAccountAskForRelogin() {
        HGameThirdSDKImpl sdk = sdk();
        sdk.initLogin();
        GameSDK.defaultSDK().logout();
        // Both the channel's logout, heard after initLogin, and switchAccount must ask the game to
        // log in again.
        sdk.switchAccount();
        assertEquals(List.of("onRelogin", "onRelogin"), results);
    }

    @Test
    public void loginSignsTokenAndUidWithAppKey() {
        HGameThirdSDKImpl sdk = sdk();
        sdk.init();
        sdk.login();
        assertEquals(List.of("onInitSuccess", "onLoginSuccess"), results);
        String url = loginData.toUrl();
        // The counts use split limit -1 so that trailing empty pieces are kept. For x?a&b&, a
        // plain split("&") gives two pieces, counting one '&', while -1 gives three.
        assertEquals(1, url.split("\\?", -1).length - 1);
        assertEquals(2, url.split("&", -1).length - 1);
        Uri uri = Uri.parse(url);
        String uid = uri.getQueryParameter("uid");
        String token = uri.getQueryParameter("token");
        // sign is the lowercase-hex MD5 of token, uid and the config's APP_KEY, joined with no
        // separator.
        assertEquals(HGameThirdSDKImpl.md5(token + uid + "key-1"), uri.getQueryParameter("sign"));
        // A PTLoginData that was never filled gives an empty string. It is an inner class, hence
        // sdk.new.
        assertEquals("", sdk.new PTLoginData().toUrl());
    }

    @Test
    public void payHandsTheOrderToTheChannelAndStaysUnpaid() {
        sdk().pay("{\"serverId\":\"s1\",\"productDesc\":\"60 gems\",\"money\":6.5,"
                + "\"roleId\":\"r1\",\"productName\":\"gems\",\"attach\":\"o-9\"}");
        // money 6.5 is logged as 6.5 through double concatenation. GameSDK then reports payError,
        // which reaches the game as onPayFail.
        assertEquals("pay roleId=r1 money=6.5 serverId=s1 productName=gems productDesc=60 gems attach=o-9",
                lastChannelLog());
        assertEquals(List.of("onPayFail"), results);
    }

    @Test
    public void reportRoleInfoHandsTheRoleToTheChannel() {
        sdk().reportRoleInfo("{\"serverid\":\"s1\",\"servername\":\"One\",\"roleid\":\"r1\","
                + "\"rolename\":\"Hero\",\"rolelevel\":12}");
        // time varies from run to run, so only the prefix is checked. The log line also serves as
        // the failure message.
        assertTrue(lastChannelLog(), lastChannelLog().startsWith(
                "role roleId=r1 roleName=Hero serverId=s1 serverName=One roleLevel=12 time="));
    }

    @Test
    public void exitApplicationExits() {
        sdk().exitApplication();
        assertEquals(List.of("onExit"), results);
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HGameThirdSDKImpl.md5("abc"));
    }

    private class Recorder implements HGameResultCallback {
        public void onInitSuccess() { results.add("onInitSuccess"); }
        public void onInitFail() { results.add("onInitFail"); }
        public void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data) { loginData = data; results.add("onLoginSuccess"); }
        public void onLoginFail() { results.add("onLoginFail"); }
        public void onLoginCancel() { results.add("onLoginCancel"); }
        public void onRelogin() { results.add("onRelogin"); }
        public void onPaySuccess() { results.add("onPaySuccess"); }
        public void onPayFail() { results.add("onPayFail"); }
        public void onPayCancel() { results.add("onPayCancel"); }
        public void onExit() { results.add("onExit"); }
    }
}
