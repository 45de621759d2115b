/*
 * It has a single method, so a lambda such as () -> activity can implement it.
 */
package com.zenvivel.hgame.sdk.browser;

import android.app.Activity;

/**
 * Implemented by the game's Activity.
 */
public interface HGameInterface {
	Activity getActivity();
}
