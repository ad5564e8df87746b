/*
 * Shows a confirmation screen where the user agrees to register a named person as a company's
 * consignor, then sends that agreement to the server. initView must run before initData, because
 * initData writes the intent's values into the views that initView looks up. The company name,
 * phone, company code, person's name, ID card number and avatar URL all come from the launching
 * intent. Tapping agree posts the phone and company code through CompanyApi and closes the screen
 * only when the reply code is "200"; otherwise it shows a toast.
 */
package com.garneren.lib.company.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.lib.common.base.BaseActivity;
import com.garneren.lib.company.R;
import com.garneren.lib.company.api.CompanyApi;
import com.garneren.lib.imageloader.PascImageLoader;
import com.garneren.lib.net.resp.BaseResp;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

@Route(path = "/company/add/consignor")
public class AddConsignorActivity extends BaseActivity implements View.OnClickListener {

    private TextView contentView;
    private TextView agreeView;
    private String companyName;
    private String phone;
    private TextView nameView;
    /**
     * Filled from the "name" extra, then masked in place by initData after it has been shown.
     */
    private String name;//经办人
    private String idCard;
    private TextView phoneView;
    private String headUrl;
    /**
     * Defaults to 0 when the launching intent carries no "companyCode" extra.
     */
    private  int companyCode;
    private RoundedImageView headImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_consignor;
    }

    @Override
    protected void initView() {
        contentView = findViewById(R.id.tv_content);
        agreeView = findViewById(R.id.tv_agree);
        agreeView.setOnClickListener(this);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        headImage = findViewById(R.id.img_header);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        companyName = getIntent().getStringExtra("companyName");
        phone = getIntent().getStringExtra("phone");
        companyCode = getIntent().getIntExtra("companyCode",0);
        name= getIntent().getStringExtra("name");
        idCard= getIntent().getStringExtra("idCard");
        headUrl = getIntent().getStringExtra("headUrl");
        // The consent text is built before the name is masked, so it shows the full name and ID
        // card highlighted in blue; a missing extra appears as the text "null" through string
        // concatenation.
        contentView.setText(Html.fromHtml( "我同意授权"
                + "<font  color=\"#408AEF\">"
                + name
                + "（"+idCard+"）"
                + "</font>为"+companyName+"公司委托人，代理公司企业法定代表人办理公司业务。") );
        nameView.setText(name);
        if (name!=null&&name.length()>=2) {
           // Replaces every occurrence of the second character, not only the one at index 1; for
           // example "ABB" becomes "A**".
           name= name.replace(name.substring(1,2),"*");
        }
        // Mask the middle four digits of the phone number
        phoneView.setText(phone.substring(0,3) + "****" + phone.substring(7));
        PascImageLoader.getInstance().loadImageUrl(headUrl, headImage, R.drawable.mine_ic_head_default_logged, R.drawable.mine_ic_head_default_logged);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree) {
            // The subscription is added to disposables. The success handler receives the raw body
            // and parses it itself.
            disposables.add(CompanyApi.addConsignor(phone, companyCode).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handleResponse((ResponseBody) o);
                }

                public void handleResponse(ResponseBody response) throws Exception {
                    // The body can be read only once, so it is held as a string before parsing.
                    String json = response.string();
                    if (!TextUtils.isEmpty(json)) {
                        // The body is parsed as BaseResp, and success is judged only by its string
                        // code, not by the HTTP status.
                        BaseResp<?> result = new Gson().fromJson(json, BaseResp.class);
                        if (result != null && "200".equals(result.code)) {
                            finish();
                        } else {
                            showToast(result != null ? result.msg : "获取数据失败");
                        }
                    } else {
                        showToast("获取数据失败");
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network and parsing errors both end up here, showing the same generic
                    // failure toast.
                    showToast("获取数据失败");
                }
            }));
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


}
