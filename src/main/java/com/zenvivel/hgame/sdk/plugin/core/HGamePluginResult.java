/*
 * Holds one fixed string for a page callback. The queue sends an empty string as a call with no
 * argument.
 */
package com.zenvivel.hgame.sdk.plugin.core;

/**
 * The result of a native call, handed back to the page's callback.
 */
public class HGamePluginResult {
	private final String packageResultStr;

	public HGamePluginResult(String packageResultStr) {
		this.packageResultStr = packageResultStr;
	}

	public String getPackageResultStr() {
		return packageResultStr;
	}
}
