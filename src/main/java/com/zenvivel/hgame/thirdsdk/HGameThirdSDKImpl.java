/*
 * Adapts the game's HGameThirdSDK interface to the channel GameSDK: each game-facing call forwards
 * to GameSDK.defaultSDK(), and the SDK's listeners report back through HGameResultCallback. The
 * three-argument constructor stores the activity, the callback and the parsed channel config; the
 * no-argument constructor leaves them null, so init, login, pay and exitApplication depend on the
 * former. A successful login packs the channel uid, token and an MD5 sign over token, uid and app
 * key into a PTLoginData map. Pay and role JSON strings are decoded with Gson into PTPayData and
 * PTRoleInfo and then converted to the SDK's parameter types.
 */
package com.zenvivel.hgame.thirdsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class HGameThirdSDKImpl implements HGameThirdSDK {
    private HGameResultCallback mResultCallback;
    private Activity mContext;
    /**
     * Filled by parseConfig from mConfigJsonStr; null when that string is null or empty.
     */
    private PTConfig mConfig;
    private String mConfigJsonStr;

    public HGameThirdSDKImpl() {
    }

    /**
     * 构造函数，初始化一些参数
     *
     * @param resultCallback 会调用一些函数 来进行渠道结果的返回
     * @param configJsonStr  渠道的配置 JSON
     */
    public HGameThirdSDKImpl(Activity context, HGameResultCallback resultCallback, String configJsonStr) {
        mResultCallback = resultCallback;
        mContext = context;
        mConfigJsonStr = configJsonStr;

        mConfig = parseConfig(mConfigJsonStr);
    }

    @Override
    public void initInApplication(Application app, String configJsonStr) {
    }

    @Override
    public void attachBaseContext(Application app) {
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
    }

    /**
     * 初始化渠道SDK
     */
    @Override
    public void init() {
        // The SDK reports the init outcome through this listener; the failure text is only logged
        // and the game callback receives no reason.
        GameSDK.defaultSDK().init(mContext, new OnInitListener() {
            @Override
            public void initSuccess() {
                mResultCallback.onInitSuccess();
            }

            @Override
            public void initFailure(final String s) {
                mResultCallback.onInitFail();
                Log.e("TEST_TED", s);
            }
        });
    }

    /**
     * 注册渠道的登出监听
     */
    @Override
    public void initLogin() {
        // A logout raised by the channel reaches the game as a relogin request, the same signal
        // switchAccount sends.
        GameSDK.defaultSDK().registerOnLogoutNotifyListener(new OnLogoutNotifyListener() {
            @Override
            public void onLogout() {
                mResultCallback.onRelogin();
            }
        });
    }

    /**
     * 调用渠道SDK登录
     */
    @Override
    public void login() {
        GameSDK.defaultSDK().login(mContext, new OnLoginListener() {
            @Override
            public void loginSuccess(LoginCallback callback) {
                // 渠道的uid
                String uid = callback.mem_id;
                // 渠道的token
                String token = callback.user_token;
                // The sign is md5 of token, uid and app key concatenated with no separator, so
                // token t1, uid 42 and key k give md5 of t142k.
                PTLoginData data = new PTLoginData();
                // 将渠道的uid放入登录数据中
                data.setValue(BuildConfig.LOGIN_UID, uid);
                // 将渠道的token放入登录数据中
                data.setValue(BuildConfig.LOGIN_TOKEN, token);
                // 将渠道的sign(token+uid+appkey md5加密)放入登录数据中
                data.setValue(BuildConfig.LOGIN_SIGN, md5(token + uid + mConfig.APP_KEY));
                // 登陆成功
                mResultCallback.onLoginSuccess(data);
            }

            @Override
            public void loginError(String s) {
                // 登陆错误
                mResultCallback.onLoginFail();
            }

            @Override
            public void loginCancel() {
                // 取消登陆
                mResultCallback.onLoginCancel();
            }
        });
    }

    /**
     * 计算字符串的md5
     */
    public static String md5(String string) {
        // Returns 32 lowercase hex characters for the 16-byte MD5 digest, or an empty string when
        // the platform offers no MD5.
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            // b & 0xFF maps the signed byte into 0..255, so byte -1 yields ff rather than
            // ffffffff; values below 16, such as 10 giving a, are left-padded to 0a.
            String str = Integer.toHexString(b & 0xFF);
            while (str.length() < 2) {
                str = "0" + str;
            }
            hex.append(str);
        }
        return hex.toString();
    }

    /**
     * 暂不支持跳转登录
     *
     */
    @Override
    public void relogin() {
    }

    /**
     * 调用渠道SDK的购买流程
     */
    @Override
    public void pay(String payJsonStr) {
        // 将传进来的购买信息的json字符串转换为 PayParams(渠道中)
        PTPayData ptPayData = new Gson().fromJson(payJsonStr, PTPayData.class);
        // Arguments go in the order role id, money, server id, product name, product description,
        // attach, with money passed as the double read from JSON.
        PayParams payParams = new PayParams(ptPayData.roleId, ptPayData.money, ptPayData.serverId, ptPayData.productName, ptPayData.productDesc, ptPayData.attach);
        // 调用渠道支付的接口
        GameSDK.defaultSDK().pay(mContext, payParams, new OnPaymentListener() {
            @Override
            public void paySuccess(PaymentInfo paymentInfo) {
                // 支付成功
                mResultCallback.onPaySuccess();
            }

            @Override
            public void payError(String s) {
                // 支付错误
                mResultCallback.onPayFail();
            }

            @Override
            public void payCancel() {
                // 支付取消
                mResultCallback.onPayCancel();
            }
        });
    }

    @Override
    public void initPay() {
    }

    /**
     * 将游戏中的角色数据放入sdk
     *
     * @param roleInfoJson json格式 要与 PTRoleInfo 一致
     */
    @Override
    public void reportRoleInfo(String roleInfoJson) {
        // Only id, name, server id, server name and level go to the SDK, together with the current
        // time in milliseconds; score and type are parsed but not forwarded.
        PTRoleInfo roleInfo = new Gson().fromJson(roleInfoJson, PTRoleInfo.class);
        RoleInfo info = new RoleInfo(roleInfo.roleid,roleInfo.rolename,roleInfo.serverid,roleInfo.servername,roleInfo.rolelevel, System.currentTimeMillis());
        GameSDK.defaultSDK().submitRoleInfo(info);
    }


    /**
     * 游戏退出时 调用的函数
     */
    @Override
    public void exitApplication() {
        // Only onExit reaches the game callback; choosing to return to the game does nothing here.
        GameSDK.defaultSDK().exit(mContext, new OnExitListener() {
            @Override
            public void onExit() {
                mResultCallback.onExit();
            }

            @Override
            public void onBackGame() {

            }
        });
    }

    /**
     * 游戏切换账号时，调用的函数
     */
    @Override
    public void switchAccount() {
        // Does not call the channel SDK; it only asks the game to log in again.
        mResultCallback.onRelogin();
    }


    /**
     * Null or empty input returns null without invoking Gson; otherwise Gson maps the JSON field
     * into PTConfig.
     */
    private PTConfig parseConfig(String configJsonStr) {
        if (TextUtils.isEmpty(configJsonStr)) {
            return null;
        }

        return new Gson().fromJson(configJsonStr, PTConfig.class);
    }

    public class PTConfig {
        /**
         * The JSON key is the literal string held in BuildConfig.APP_KEY.
         */
        @SerializedName(BuildConfig.APP_KEY)
        public String APP_KEY;
    }

    /**
     * 将用户身份信息放入的K-V结构
     */
    public class PTLoginData {
        private HashMap<String, String> keyValueMap = new HashMap<String, String>();

        public void setValue(String key, String value) {
            keyValueMap.put(key, value);
        }

        /**
         * Builds a query string beginning with ?, so one entry uid=42 gives ?uid=42; HashMap
         * iteration order decides the key order, and an empty map gives an empty string.
         */
        public String toUrl() {
            StringBuffer urlStr = new StringBuffer();

            boolean isFirst = true;
            for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                    urlStr.append("?");
                } else {
                    urlStr.append("&");
                }
                urlStr.append(entry.getKey());
                urlStr.append("=");
                urlStr.append(entry.getValue());
            }
            return urlStr.toString();
        }
    }

    /**
     * 支付数据 与传入的JSON格式对应
     */
    public class PTPayData {
        /**
         * JSON keys come from the BuildConfig PAY_ constants, and money must be a JSON number to
         * fill the double.
         */
        @SerializedName(BuildConfig.PAY_SERVERID)
        public String serverId;
        @SerializedName(BuildConfig.PAY_PRODUCTDESC)
        public String productDesc;
        @SerializedName(BuildConfig.PAY_MONEY)
        public double money;
        @SerializedName(BuildConfig.PAY_ROLEID)
        public String roleId;
        @SerializedName(BuildConfig.PAY_PRODUCTNAME)
        public String productName;
        @SerializedName(BuildConfig.PAY_ATTACH)
        public String attach;
    }

    /**
     * 角色数据 与传入的JSON格式对应
     */
    public class PTRoleInfo {

        @SerializedName("serverid")
        public String serverid="";

        @SerializedName("servername")
        public String servername="";

        @SerializedName("roleid")
        public String roleid="";

        @SerializedName("rolename")
        public String rolename="";

        @SerializedName("rolelevel")
        public int rolelevel;

        @SerializedName("score")
        public String score;

        @SerializedName("type")
        public int type=ROLE_TYPE_LOGIN;
//        0标准登录，1角色创建，2角色升级，
        public static final int ROLE_TYPE_LOGIN=0;
        public static final int ROLE_TYPE_CREATE=1;
        public static final int ROLE_TYPE_UPGRADE=2;

    }

    /**
     * This and the remaining Activity and Application lifecycle hooks are empty, so nothing is
     * forwarded to the channel SDK from them.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onApplicationConfigurationChanged(Configuration configuration) {
    }
}
