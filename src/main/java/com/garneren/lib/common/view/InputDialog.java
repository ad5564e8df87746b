/*
 * Lays out, in code, a white padded column with a title, a phone-keypad field and a row of two
 * equal buttons. The listener is captured by the confirm button's click handler, so it is first
 * used on that tap.
 */
package com.garneren.lib.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.base.util.DensityUtils;

/**
 * Asks for a phone number: an input, "取消" and "确定". Confirming hands the number (trimmed) to
 * the listener; the caller dismisses the dialog.
 */
public class InputDialog extends Dialog {
    private final EditText input;

    public InputDialog(Context context, int themeResId, OnInputListener listener) {
        super(context, themeResId);
        // 16 dp is converted to pixels for the current density and used on all four sides.
        int pad = DensityUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请输入委托人手机号码");
        title.setTextColor(Color.BLACK);
        root.addView(title);
        input = new EditText(context);
        // The phone input type brings up a dialing keypad; it does not limit what can be typed.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("手机号码");
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        button(buttons, "取消", Color.parseColor("#666666")).setOnClickListener(v -> dismiss());
        // The text is not checked: an empty field reaches the listener as an empty string, and "
        // 138 " arrives as "138".
        button(buttons, "确定", Color.parseColor("#408AEF"))
                .setOnClickListener(v -> listener.onInput(input.getText().toString().trim()));
        setContentView(root);
    }

    private static TextView button(LinearLayout parent, String text, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(DensityUtils.dip2px(parent.getContext(), 44));
        // Zero width with weight 1 makes each button take an equal share of the row.
        parent.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}
