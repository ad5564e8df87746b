/*
 * Shows a full-screen dialog with a scrollable, HTML-formatted description and a close button. The
 * text is a fixed string in which font tags colour the section headings and br tags break the
 * lines. onCreate sets the layout and stretches the window. initView then renders the string into
 * the text view and wires the close button.
 */
package com.pingan.smt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garneren.business.bike.R;

public class QRCodeDescDialog extends Dialog {

    private Context context;

    private Button btnClose;

    private TextView contentTv;

    /**
     * Html.fromHtml handles only a limited set of tags, including the font color and br tags used
     * here, so keep any added markup within that set.
     */
    private String content = "<font color=\"#4377E9\">凤城码</font>作为泰州市民数字化身份凭证，" +
            "通过破除各部门、各平台间多“码”壁垒，实现一个码、多维度服务场景，目前已接入扫码乘公交、入园、借阅、取号等功能。" +
            "其中扫码乘公交：目前适用于乘坐兴化市、海陵区、医药高新区、姜堰区等区域公交车。<br><br>" +
            "<font color=\"#4377E9\">扫码入园</font><br>" +
            "目前适用于泰州市梅园、乔园、古盐运河广场、盐税博物馆、评书评话博物馆、崇儒祠等景区在线预约后扫码入园（点击景区预约）。<br><br>" +
            "<font color=\"#4377E9\">扫码借阅</font><br>" +
            "已实名用户可以通过首页或“一码通”页右上角的“扫一扫”进入泰州市图书馆24小时图书馆。已办理过泰州市图书馆成人借书卡的实名用户，" +
            "无需手动绑定，可直接通过凤城码或“扫一扫”功能，在24小时图书馆自助借还机完成借书。" +
            "若没有办理过泰州市图书馆成人借书卡的用户，需要前往泰州市图书馆柜台进行办理。<br><br>" +
            "<font color=\"#4377E9\">扫码取号</font><br>" +
            "适用于在泰州市政务服务大厅排队管理系统进行扫码取号。<br>";

    public QRCodeDescDialog(Context context) {
        super(context, R.style.choose_option_dialog);
        this.context = context;
    }

    private void initView() {
        contentTv = (TextView) findViewById(com.garneren.taizhoulib.R.id.tv_content);
        btnClose = (Button) findViewById(com.garneren.taizhoulib.R.id.btn_close);

        // ScrollingMovementMethod lets the text view scroll its own content when the text is
        // taller than the view, without a surrounding ScrollView.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The one-argument fromHtml form is deprecated from API 24 onward but still renders these
        // tags.
        contentTv.setText(Html.fromHtml(content));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initText() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.garneren.taizhoulib.R.layout.qrcode_desc_dialog);
        Window localWindow = getWindow();
        // Centred and MATCH_PARENT both ways, so the dialog covers the whole screen.
        localWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attr = localWindow.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        localWindow.setAttributes(attr);
        this.setCanceledOnTouchOutside(true);
        initView();
        initText();
    }
}
