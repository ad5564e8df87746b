/*
 * When the user has no saved address, asks whether to add one, and on confirmation opens the
 * address editor. The dialog can only be left through its two buttons. Cancel does nothing more,
 * and context comes from UserAddressAuthBehavior.
 */
package com.pingan.smt.behavior;

import android.content.Intent;
import android.os.Bundle;

import com.garneren.business.mine.activity.EditAddressActivity;
import com.garneren.lib.hybrid.eh.widget.HybridEHSelectDialog;
import com.garneren.lib.openplatform.UserAddressAuthBehavior;

public class UserAddressAuthImplBehavior extends UserAddressAuthBehavior {
    @Override
    public void onAddressEmpty() {

        HybridEHSelectDialog selectDialog = new HybridEHSelectDialog(context);
        // Both calls together stop the dialog from being dismissed except by choosing a button.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.setCancelable(false);
        selectDialog.setCancelText("取消");
        selectDialog.setConfirmText("添加");
        selectDialog.setmTvContext("您还未添加地址");
        selectDialog.setOnSelectedListener(new HybridEHSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected() {
                Intent intent = new Intent(context, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                // The editor is opened with the "添加地址" (add address) title passed under this key.
                bundle.putString("addressTitle", "添加地址");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        selectDialog.show();
    }
}
