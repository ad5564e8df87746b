/*
 * Stand-in for the payment SDK that hands an order to the WeChat or Alipay app (a billing service,
 * not served and not rebuilt). No payment app opens and nothing is paid: every order stays unpaid,
 * so the bank's PayResultQry.do reports it unpaid when the pay page asks.
 */
package recording;

import android.content.Context;

public class RecordClient {
    private static final RecordClient INSTANCE = new RecordClient();

    public static RecordClient getInstance(Context context) {
        return INSTANCE;
    }

    /** Takes the order; opens no payment app. */
    public void submit(RecordRequest request) {
    }
}
