/*
 * Edits the signed-in user's nickname on a layout-based page. The base page inflates the layout
 * named here and then calls onInit, which pre-fills the field. Save sends only the nickname to the
 * profile API, and the local user is changed only after the server accepts it. The screen stays
 * open on error, so the user can retry.
 */
package com.garneren.business.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.garneren.business.mine.R;
import com.garneren.business.mine.net.ProfileModel;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.userbase.base.data.user.User;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the user's nickname: the new one is sent to the gateway; once it is taken, the kept user
 * holds it (waiting for approval) and "user_modify_user" tells the pages.
 */
public class NicknameActivity extends BaseStatusActivity {
    private EditText nicknameEdit;

    @Override
    protected int getLayoutId() {
        // Read by the base page's onCreate before onInit runs, so the views looked up in onInit
        // already exist.
        return R.layout.mine_activity_nickname;
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        setTitle("修改昵称");
        nicknameEdit = findViewById(R.id.et_nickname);
        User user = AppProxy.getInstance().getUserManager().getUserInfo();
        // Pre-fills only when a user with a nickname is kept; otherwise the field starts empty.
        if (user != null && user.getNickName() != null) {
            nicknameEdit.setText(user.getNickName());
        }
        findViewById(R.id.btn_save_nickname).setOnClickListener(v -> save());
    }

    private void save() {
        final String nickname = nicknameEdit.getText().toString().trim();
        // Trimmed first, so a blank or all-space nickname is refused before any request is made.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.toastMsg("请输入昵称");
            return;
        }
        // Passing null as the sex keeps that field out of the request body.
        ProfileModel.updateUserInfo(AppProxy.getInstance().getUserManager().getToken(), nickname, null)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject resp) {
                        User user = AppProxy.getInstance().getUserManager().getUserInfo();
                        // The user is read again here, not captured before the request, so the
                        // change lands on the copy that is kept now.
                        user.nickName = nickname;
                        AppProxy.getInstance().getUserManager().updateUser(user);
                        EventBus.getDefault().post(new BaseEvent("user_modify_user"));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the server's message as it is.
                        ToastUtils.toastMsg(msg);
                    }
                });
    }
}
