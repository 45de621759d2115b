/*
 * Every channel outcome ends in one of these calls. Only onLoginSuccess carries data, and the
 * example passes its toUrl to the page.
 */
package com.zenvivel.hgame.thirdsdk;

/**
 * 渠道结果的回调，由游戏实现
 */
public interface HGameResultCallback {
    void onInitSuccess();

    void onInitFail();

    void onLoginSuccess(HGameThirdSDKImpl.PTLoginData data);

    void onLoginFail();

    void onLoginCancel();

    void onRelogin();

    void onPaySuccess();

    void onPayFail();

    void onPayCancel();

    void onExit();
}
