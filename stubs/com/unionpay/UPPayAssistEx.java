/*
 * Stand-in for UnionPay's payment plugin entry (com.unionpay.UPPayAssistEx, a vendor SDK that no
 * registry serves; a billing service that is not rebuilt). startPay opens the plugin's screen for
 * its result, as the SDK does; the stand-in screen (uppay.PayActivity) takes no payment.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** The request code the plugin's result comes back under. */
    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, PayActivity.class)
                .putExtra("tn", tn).putExtra("mode", mode), REQUEST_CODE);
    }
}
