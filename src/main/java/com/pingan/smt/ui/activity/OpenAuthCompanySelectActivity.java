/*
 * Builds its layout in code and answers the PASC.app.userAuth hybrid callback before finishing.
 * Agreeing asks CompanyOpenBiz for a request code for the chosen company and passes it on. A
 * failed fetch answers CODE_FAIL_DEFULT with the error message, and cancel or back answers
 * CODE_USER_REFUSE. onCreate copies the launch extras into fields that agree() later sends with
 * the request.
 */
package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.net.resp.BaseRespThrowableObserver;
import com.garneren.lib.openplatform.resp.AuthSelectRequestCodeResp;
import com.garneren.lib.openplatform.resp.ServiceInfoResp;
import com.pingan.smt.behavior.UserCompanyAuthBehavior;
import com.pingan.smt.bean.UserCompanyAuthContentBean;
import com.pingan.smt.net.CompanyOpenBiz;
import com.pingan.smt.ui.adapter.CompanyAuthSelectAdapter;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * The company picker of PASC.app.userAuth: the user picks one of their companies and agrees; the
 * gateway's request code for that choice answers the page. Refusing answers CODE_USER_REFUSE.
 */
public class OpenAuthCompanySelectActivity extends Activity {
    private static final String CALLBACK_NAME = "PASC.app.userAuth";

    /**
     * Copied from the launch extras in onCreate; agree() sends appId, token and userDataType along
     * with the chosen company's sourceData.
     */
    private String appId;
    private String token;
    private String userDataType;
    private UserCompanyAuthContentBean data;
    /**
     * The pending request-code call, kept so that a second tap or onDestroy can dispose of it
     * before its answer arrives.
     */
    private Disposable request;

    public static void start(Context context, String appId, String token, ArrayList<String> needAuthData,
                             String userDataType, ServiceInfoResp serviceInfoResp, UserCompanyAuthContentBean data) {
        Intent intent = new Intent(context, OpenAuthCompanySelectActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("token", token);
        intent.putExtra("needAuthData", needAuthData);
        intent.putExtra("userDataType", userDataType);
        intent.putExtra("serviceInfo", serviceInfoResp);
        intent.putExtra("data", data);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task; from an activity the picker joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        token = intent.getStringExtra("token");
        userDataType = intent.getStringExtra("userDataType");
        // data must be present, because its title and itemList are used directly below;
        // serviceInfo may be absent, which leaves the remark empty.
        data = (UserCompanyAuthContentBean) intent.getSerializableExtra("data");
        ServiceInfoResp serviceInfo = (ServiceInfoResp) intent.getSerializableExtra("serviceInfo");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(data.title);
        root.addView(title);
        TextView remark = new TextView(this);
        remark.setText(serviceInfo != null ? serviceInfo.remark : null);
        root.addView(remark);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CompanyAuthSelectAdapter(data.itemList));
        // Height 0 with weight 1 makes the list take all the space left between the texts and the
        // two buttons.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button refuse = new Button(this);
        refuse.setText("取消");
        refuse.setOnClickListener(v -> refuse());
        root.addView(refuse);
        Button agree = new Button(this);
        agree.setText("同意授权");
        agree.setOnClickListener(v -> agree());
        root.addView(agree);
        setContentView(root);
    }

    private void agree() {
        UserCompanyAuthContentBean.ItemBean chosen = null;
        // Items are chosen through their select flag. If several are marked, the last one in list
        // order is used; if none is marked, the tap does nothing.
        for (UserCompanyAuthContentBean.ItemBean item : data.itemList) {
            if (item.select) {
                chosen = item;
            }
        }
        if (chosen == null) {
            return;
        }
        // Disposing of an earlier call means only the latest tap's result answers the page and
        // finishes it.
        if (request != null) {
            request.dispose();
        }
        request = CompanyOpenBiz.getAuthSelectResquestCode(appId, token, userDataType, chosen.sourceData)
                .subscribe((AuthSelectRequestCodeResp resp) -> {
                    PascHybrid.getInstance().triggerCallbackFunction(CALLBACK_NAME, resp);
                    finish();
                }, new BaseRespThrowableObserver() {
                    @Override
                    public void onError(int code, String message) {
                        PascHybrid.getInstance().triggerCallbackFunction(CALLBACK_NAME,
                                UserCompanyAuthBehavior.CODE_FAIL_DEFULT, message, null);
                        finish();
                    }
                });
    }

    private void refuse() {
        PascHybrid.getInstance().triggerCallbackFunction(CALLBACK_NAME,
                UserCompanyAuthBehavior.CODE_USER_REFUSE, "用户拒绝", null);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a refusal, so leaving this way still answers the waiting page.
        refuse();
    }

    @Override
    protected void onDestroy() {
        // Disposing here keeps a late result from triggering the callback after the page is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
