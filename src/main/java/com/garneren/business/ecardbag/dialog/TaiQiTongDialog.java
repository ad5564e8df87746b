/*
 * Shows a two-button confirm dialog with the given title and message. Confirming dismisses it and
 * routes to "/company/add/main" with entranceId 0 in the bundle, while closing only dismisses it.
 * The dialog appears only when the context is a FragmentActivity, AppCompatActivity included, that
 * is not finishing; for any other context nothing is shown.
 */
package com.garneren.business.ecardbag.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.widget.dialog.OnCloseListener;
import com.garneren.lib.widget.dialog.OnConfirmListener;
import com.garneren.lib.widget.dialog.common.ConfirmDialogFragment;

public class TaiQiTongDialog {


    public static void showDialog(Context context, String title, String msg) {

        AppCompatActivity compatActivity = null;
        FragmentActivity supportFragmentManager = null;
        // AppCompatActivity is a subclass of FragmentActivity, so it is matched here first; both
        // branches end up showing through the activity's support FragmentManager.
        if (context instanceof AppCompatActivity) {
            compatActivity = (AppCompatActivity) context;
        } else if (context instanceof FragmentActivity) {
            supportFragmentManager = (FragmentActivity) context;
        } else {
            return;
        }
        // The cast holds because both accepted types are activities; a finishing activity gets no
        // dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment
                .Builder()
                .setDesc(msg)
                .setTitle(title)
                .setCloseText("取消")
                .setConfirmText("去绑定")
                .setCloseTextColor(Color.parseColor("#999999"))
                .setConfirmTextColor(Color.parseColor("#408AEF"))
                .setCancelable(true)
                .setOnConfirmListener(new OnConfirmListener<ConfirmDialogFragment>() {
                    @Override
                    public void onConfirm(ConfirmDialogFragment dialog) {
                        // The dialog is dismissed before the route jump, so it is not left open
                        // behind the next screen.
                        dialog.dismiss();

                        Bundle bundle = new Bundle();
                        bundle.putInt("entranceId", 0);
                        BaseJumper.jumpBundleARouter("/company/add/main", bundle);

                    }
                })
                .setOnCloseListener(new OnCloseListener<ConfirmDialogFragment>() {
                    @Override
                    public void onClose(ConfirmDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        if (compatActivity != null) {
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "ConfirmDialogFragment");
        } else if (supportFragmentManager != null) {
            dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ConfirmDialogFragment");
        }

    }


}
