/* Stand-in of the channel SDK com.c3733.sdk (not the real SDK): just what HGameThirdSDKImpl calls. */
package com.c3733.sdk.listener;

public class PaymentInfo {
}
