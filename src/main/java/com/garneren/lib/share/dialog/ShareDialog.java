/*
 * Presents a sheet of share platforms over a dimmed background, sliding it up on show and down
 * before dismissing. Tapping a platform starts ShareActivity with the content and the chosen
 * platform, then closes the sheet. Tapping outside, pressing the cancel button or pressing back
 * closes it and reports a cancel to ShareManager's ShareActionCallBack once the exit animation
 * ends. Views are found in onCreate, which Dialog.show runs on its first call, and the dismissing
 * flag stops a second close request from starting another exit animation until show clears it.
 */
package com.garneren.lib.share.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.share.R;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.activity.ShareActivity;
import com.garneren.lib.share.adapter.PlatformAdapter;
import com.garneren.lib.share.callback.ShareActionCallBack;
import com.garneren.lib.share.callback.ShareActionListener;
import com.garneren.lib.share.config.DialogConfig;
import com.garneren.lib.share.config.DialogConfig.PlatformInfo;
import com.garneren.lib.share.config.ShareContent;

import java.util.List;

public class ShareDialog extends Dialog {

    private ShareContent content;
    private Activity activity;
    private View touchArea;
    private ConstraintLayout contentArea;
    private RecyclerView recyclerView;
    private TextView cancelButton;
    private TextView tipText;
    private List<PlatformInfo> platforms;
    /**
     * Set by the first close request and cleared again in show.
     */
    private boolean dismissing;

    /**
     * Shared by the touch area and the cancel button; -1 makes dismissDialog report a cancel.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog(-1);
        }
    };

    public ShareDialog(@NonNull Activity context, ShareContent content, List<PlatformInfo> platforms) {
        super(context, R.style.ShareLibTranslucent);
        this.content = content;
        this.activity = context;
        this.platforms = platforms;
    }

    @Override
    public void onBackPressed() {
        // While showing, back goes through the animated close so the cancel callback fires.
        if (isShowing()){
            dismissDialog(-1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_lib_dialog_share);
        initViews();
        setupRecyclerView();
        bindClickListeners();
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, which sets contentArea and touchArea for the
        // animations below.
        super.show();
        dismissing = false;
        // Content slides up 135dp into place while the background darkens from alpha 0 to 0.4,
        // both over 200 ms.
        Animator transAnimator = ObjectAnimator.ofFloat(contentArea, "translationY", DensityUtils.dp2px(135), 0);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 0.4f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(animatorUpdateListener);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transAnimator, alphaAnimator);
        animatorSet.setDuration(200).start();
    }

    // which == -1 marks a cancel, reported to the callback once the animation ends
    private void dismissDialog(final int which) {
        // Repeated taps during the exit animation are ignored here.
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animator transAnimator = ObjectAnimator.ofFloat(contentArea, "translationY", 0, DensityUtils.dp2px(135));
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.4f, 0);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(animatorUpdateListener);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transAnimator, alphaAnimator);
        animatorSet.setDuration(200).addListener(new EmptyAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is removed only after the slide-out finishes. A cancel is reported
                // only for which == -1, so a platform pick passes 0 and skips it.
                dismiss();
                ShareActionCallBack callBack = ShareManager.getInstance().getShareActionCallBack();
                if (which == -1 && callBack != null){
                    callBack.onCancel(0);
                }
            }
        });
        animatorSet.start();

    }

    private void initViews() {
        touchArea = findViewById(R.id.dialog_share_touch_area);
        contentArea = findViewById(R.id.dialog_share_content_area);
        recyclerView = findViewById(R.id.dialog_share_gr);
        cancelButton = findViewById(R.id.dialog_cancel_btn);
        tipText = findViewById(R.id.tv_share_tip);

        DialogConfig dialogConfig = ShareManager.getInstance().getDialogConfig();
        if (dialogConfig != null) {

            String colorForTvTitle = dialogConfig.getColorForTvTitle();
            int textSizeForTvCancel = dialogConfig.getTextSizeForTvCancel();
            int textSizeForTvTitle = dialogConfig.getTextSizeForTvTitle();
            String colorForTvCancel = dialogConfig.getColorForTvCancel();
            // Only colours beginning with "#" are parsed; other values keep the layout's colours.
            if (colorForTvTitle != null && colorForTvTitle.startsWith("#")) {
                tipText.setTextColor(Color.parseColor(colorForTvTitle));
            }
            if (colorForTvCancel != null && colorForTvCancel.startsWith("#")) {
                cancelButton.setTextColor(Color.parseColor(colorForTvCancel));
            }
            // Zero means no size is configured; other values are read by TextView.setTextSize as
            // sp.
            if (textSizeForTvTitle != 0) {
                tipText.setTextSize(textSizeForTvTitle);
            }
            if (textSizeForTvCancel != 0) {
                cancelButton.setTextSize(textSizeForTvCancel);
            }
        }


    }

    @NonNull
    private void setupRecyclerView() {
        // 1: horizontally scrolling list, 2: single-row grid
        int type;
        // Five or more platforms use a horizontal scrolling list, for example 5 gives type 1. Four
        // or fewer use a grid, for example 3 gives type 2 with 3 columns.
        if (platforms.size() > 4){
            type = 1;
        } else {
            type = 2;
        }
        PlatformAdapter platformAdapter = new PlatformAdapter(type, platforms);
        recyclerView.setAdapter(platformAdapter);
        if (type == 1){
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                    false);
            recyclerView.setLayoutManager(manager);
        } else {
            // The span count equals the platform count, so every platform sits in one row.
            final RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), platforms.size());
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        // The adapter reads the listener at tap time, so setting it after setAdapter still covers
        // all rows.
        platformAdapter.setListener(new PlatformAdapter.OnPlatformClickListener() {
            @Override
            public void onPlatformClick(View view, int pos, int platform) {
                onPlatformSelected(platform);
            }
        });

    }

    private void onPlatformSelected(int platform)
    {
        // Passing 0 instead of -1 closes the sheet without reporting a cancel.
        ShareActivity.startActivity(activity, content, platform);
        dismissDialog(0);

        ShareActionCallBack callBack = ShareManager.getInstance().getShareActionCallBack();
        // Only callbacks that also implement ShareActionListener are told which platform was
        // picked.
        if (callBack != null && callBack instanceof ShareActionListener){
            ((ShareActionListener)callBack).onPlatformClick(platform);
        }
    }

    // Fades the black background of the touch area with the animated alpha
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Converts the alpha fraction to a two-digit hex alpha over black. For example, 0.4
            // gives 102, then "66", then "#66000000". A value of 0 gives "0", which is padded to
            // "00" so the string stays in #AARRGGBB form.
            float curr = (float) valueAnimator.getAnimatedValue();
            String hex = Integer.toHexString((int)(255 * curr));
            if (hex.length() < 2){
                hex = "0" + hex;
            }
            int color = Color.parseColor("#"+ hex + "000000");
            touchArea.setBackgroundColor(color);
        }
    };

    /**
     * No-op implementations let dismissDialog override only onAnimationEnd.
     */
    public class EmptyAnimatorListener implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private void bindClickListeners(){
        // Both close paths use clickListener, so each one ends in dismissDialog(-1).
        touchArea.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

}
