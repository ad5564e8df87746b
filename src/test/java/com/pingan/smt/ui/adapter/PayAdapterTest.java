/*
 * Renders both rows of PayAdapter with no recycled view and checks each row's name and discount
 * remark. A PayBean can hold both an Alipay and a WeChat remark, and a row must show only the one
 * that matches its own pay type.
 */
package com.pingan.smt.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garneren.taizhoulib.R;
import com.pingan.smt.bean.PayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterTest {

    @Test
    public void rowShowsTheRemarkOfItsOwnPayTypeOnly() {
        PayBean alipay = new PayBean(R.drawable.pay_check, true, "ALIPAY", "Alipay");
        alipay.setAlipayRemark("5% off");
        // The Alipay row must ignore this WeChat remark even though it is set.
        alipay.setWechatRemark("not mine");
        PayBean wechat = new PayBean(R.drawable.pay_nocheck, false, "WECHAT", "WeChat");
        // A remark of only spaces counts as empty, so the WeChat row hides its remark view (GONE)
        // instead of showing blanks.
        wechat.setWechatRemark("   ");
        PayAdapter adapter = new PayAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(alipay, wechat));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View first = adapter.getView(0, null, parent);
        TextView remark = first.findViewById(R.id.discount_des_tv);
        assertEquals("Alipay", ((TextView) first.findViewById(R.id.pay_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, remark.getVisibility());
        assertEquals("5% off", remark.getText().toString());

        View second = adapter.getView(1, null, parent);
        assertEquals(View.GONE, second.findViewById(R.id.discount_des_tv).getVisibility());
        assertEquals(2, adapter.getCount());
    }
}
