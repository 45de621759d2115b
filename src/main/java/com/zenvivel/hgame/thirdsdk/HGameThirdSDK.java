/*
 * Lists what the game calls on a channel integration: Application setup, Activity lifecycle and
 * result hooks forwarded one for one, and the account, role, pay and exit actions. All of these
 * return void, so outcomes come back another way; HGameThirdSDKImpl reports them to the
 * HGameResultCallback given to its constructor.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道SDK的接入接口，由游戏加载
 */
public interface HGameThirdSDK {
    void initInApplication(Application app, String configJsonStr);

    void attachBaseContext(Application app);

    void onCreate(Activity context, Bundle savedInstanceState);

    void init();

    void initLogin();

    void login();

    void relogin();

    /**
     * In the tests the order JSON uses the camelCase keys serverId, roleId, money (a number),
     * productName, productDesc and attach.
     */
    void pay(String payJsonStr);

    void initPay();

    /**
     * Role JSON uses lowercase keys instead: serverid, servername, roleid, rolename and a numeric
     * rolelevel.
     */
    void reportRoleInfo(String roleInfoJson);

    void exitApplication();

    void switchAccount();

    void onStart();

    void onRestart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration configuration);

    void onSaveInstanceState(Bundle savedInstanceState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onApplicationConfigurationChanged(Configuration configuration);
}
