/* Stand-in of the channel SDK com.c3733.sdk (not the real SDK): just what HGameThirdSDKImpl calls. */
package com.c3733.sdk.listener;

public interface OnPaymentListener {
    void paySuccess(PaymentInfo paymentInfo);
    void payError(String message);
    void payCancel();
}
