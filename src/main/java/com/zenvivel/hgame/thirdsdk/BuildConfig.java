package com.zenvivel.hgame.thirdsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvivel.hgame.thirdsdk";
  public static final String BUILD_TYPE = "release";
  public static final String APP_KEY = "APP_KEY";
  public static final String PAY_SERVERID = "serverId";
  public static final String PAY_PRODUCTDESC = "productDesc";
  public static final String PAY_MONEY = "money";
  public static final String PAY_ROLEID = "roleId";
  public static final String LOGIN_UID = "uid";
  public static final String PAY_PRODUCTNAME = "productName";
  public static final String PAY_ATTACH = "attach";
  public static final String LOGIN_TOKEN = "token";
  public static final String LOGIN_SIGN = "sign";
}
