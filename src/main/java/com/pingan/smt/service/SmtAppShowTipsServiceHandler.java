/*
 * Shows a maintenance notice that cannot be closed, with an image and a single confirm button, in
 * place of a service that is unavailable.
 */
package com.pingan.smt.service;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.router.IServiceHandler;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.PermissionDialogFragment;
import com.garneren.taizhoulib.R;

import java.util.Map;

public class SmtAppShowTipsServiceHandler implements IServiceHandler {

    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        // The activity is cast to FragmentActivity to reach its fragment manager, so callers must
        // pass one. The dialog is shown under the tag PermissionDialogFragment and dismisses
        // itself on confirm.
        new PermissionDialogFragment.Builder().setTitleVisible(false)
                .setClosable(false)
                .setDesc("非常抱歉，因系统维护\n该服务暂时无法使用，敬请谅解")
                .setImageRes(R.drawable.img_under_maintenance)
                .setConfirmText("我知道了")
                .setOnConfirmListener(new OnConfirmListener<PermissionDialogFragment>() {
                    @Override
                    public void onConfirm(PermissionDialogFragment target) {
                        target.dismiss();
                    }
                }).build()
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "PermissionDialogFragment");
    }
}
