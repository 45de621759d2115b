/* Stand-in of the channel SDK com.c3733.sdk (not the real SDK): just what HGameThirdSDKImpl calls. */
package com.c3733.sdk;

import android.app.Activity;
import android.util.Log;

import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

import java.util.UUID;

public class GameSDK {
    private static final String TAG = "GameSDK";
    private static final GameSDK sInstance = new GameSDK();
    private boolean mInitialized;
    private OnLogoutNotifyListener mLogoutListener;

    public static GameSDK defaultSDK() {
        return sInstance;
    }

    public void init(Activity activity, OnInitListener listener) {
        mInitialized = activity != null;
        if (mInitialized) {
            listener.initSuccess();
        } else {
            listener.initFailure("init: no activity");
        }
    }

    /** Signs in a fresh guest account. */
    public void login(Activity activity, OnLoginListener listener) {
        if (!mInitialized) {
            listener.loginError("login: not initialised");
            return;
        }
        LoginCallback callback = new LoginCallback();
        callback.mem_id = UUID.randomUUID().toString().replace("-", "");
        callback.user_token = UUID.randomUUID().toString();
        listener.loginSuccess(callback);
    }

    public void registerOnLogoutNotifyListener(OnLogoutNotifyListener listener) {
        mLogoutListener = listener;
    }

    /** What the channel's account menu does when the player logs out. */
    public void logout() {
        if (mLogoutListener != null) {
            mLogoutListener.onLogout();
        }
    }

    /** No billing here: every order stays unpaid. */
    public void pay(Activity activity, PayParams p, OnPaymentListener listener) {
        Log.i(TAG, "pay roleId=" + p.roleId + " money=" + p.money + " serverId=" + p.serverId
                + " productName=" + p.productName + " productDesc=" + p.productDesc + " attach=" + p.attach);
        listener.payError("unpaid");
    }

    public void submitRoleInfo(RoleInfo r) {
        Log.i(TAG, "role roleId=" + r.roleId + " roleName=" + r.roleName + " serverId=" + r.serverId
                + " serverName=" + r.serverName + " roleLevel=" + r.roleLevel + " time=" + r.time);
    }

    public void exit(Activity activity, OnExitListener listener) {
        listener.onExit();
    }
}
