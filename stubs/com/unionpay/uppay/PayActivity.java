/*
 * Stand-in for the UnionPay plugin's payment screen (a billing service, not served and not
 * rebuilt): nothing is paid, so it answers "pay_result" = "fail" at once and closes.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}
