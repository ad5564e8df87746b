/*
 * Full-width dialog pinned to the bottom of the window that slides and fades its content in on
 * show and out on dismiss, plus a builder that fills it with an optionally titled list of strings.
 * The setContentView overloads record the root view so the animations have a target. show runs the
 * entry animation after the real show, and dismiss runs the exit animation, whose end callback
 * calls Dialog's own dismiss. isAnimating is set while the exit animation runs, so repeated
 * dismiss calls during it are ignored.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldero.jmportal.business.jssdk.R;
import com.eldero.jmportal.business.jssdk.databinding.JmBottomSheetDialogBinding;

import java.util.Arrays;

/**
 * 底部弹出菜单
 *
 */
public class BottomSheetDialog extends Dialog {

    public View contentView;
    public boolean isAnimating = false;

    public BottomSheetDialog(@NonNull Context context) {
        this(context, R.style.BottomSheet);
    }

    public BottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 执行隐藏动画
     */
    public final void animateHide() {
        if (contentView == null) {
            return;
        }
        // Relative-to-self values move the view down by its full height (y from 0 to 1.0) while
        // the alpha animation fades it from opaque to clear, both over 200 ms under one shared
        // decelerate interpolator.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        // Keeping the end state leaves the content out of sight between the end of the animation
        // and the real dismissal.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                // The real dismissal is posted to the view's queue so it runs after this callback
                // returns rather than inside it.
                contentView.post(this::dismissNow);
            }

            private void dismissNow() {
                // Calling Dialog's dismiss through the outer super skips this class's override,
                // which would otherwise start another exit animation.
                try {
                    // 调用真实的隐藏方法
                    BottomSheetDialog.super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        contentView.startAnimation(set);
    }

    /**
     * 重写隐藏方法
     */
    @Override
    public void dismiss() {
        // A dismiss call during the exit animation is dropped, so one animation ends in one real
        // dismissal.
        if (isAnimating) {
            return;
        }
        // 执行动画后再真实隐藏
        animateHide();
    }

    /**
     * 执行显示动画
     */
    public final void animateShow() {
        if (contentView == null) {
            return;
        }
        // Mirror of the exit animation: the view starts one height below its place and
        // transparent, and ends in place and opaque.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        AnimationSet set = new AnimationSet(true);

        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200);
        set.setFillAfter(true);
        contentView.startAnimation(set);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 宽度全屏，从底部弹出
        Window window = getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and bottom gravity make the window span the screen and sit at its lower
            // edge.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }

        // 点击外部取消
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(@NonNull View contentView) {
        this.contentView = contentView;
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        super.setContentView(contentView, params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent and routing through the View overload keeps contentView set for
        // the animations.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView);
    }

    /**
     * 重写显示方法
     */
    @Override
    public void show() {
        // Runs the real show first so the content view is attached before its entry animation
        // starts.
        super.show();
        // 执行动画显示
        animateShow();
    }

    public static class BottomSheetBuilder {

        public interface OnItemSelectedListener {

            void onItemSelected(String text, int index);
        }

        public final Context context;
        public String[] items;
        /**
         * Index of the row to highlight; -1 matches no row, so nothing is highlighted unless this
         * public field is set.
         */
        public int selectedIndex = -1;

        public OnItemSelectedListener itemSelectedListener;
        public CharSequence title;

        public BottomSheetBuilder(Context context) {
            this.context = context;
        }

        public BottomSheetBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public BottomSheetDialog create() {
            BottomSheetDialog dlg = new BottomSheetDialog(context);
            JmBottomSheetDialogBinding binding = JmBottomSheetDialogBinding.inflate(dlg.getLayoutInflater());
            dlg.setContentView(binding.getRoot());
            // An empty or null title hides both the title text and its divider line, and the same
            // test tells the adapter to use the top-row layout.
            binding.dialogTilteTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            binding.dialogLineView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            binding.dialogTilteTv.setText(title);
            binding.dialogCancelBtn.setOnClickListener(v -> dlg.dismiss());

            binding.dialogListRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // items must be set before create; Arrays.asList wraps the array as a fixed-size list
            // without copying it.
            BottomSheetAdapter adapter = new BottomSheetAdapter(Arrays.asList(this.items), TextUtils.isEmpty(title), selectedIndex);
            binding.dialogListRv.setAdapter(adapter);

            // A row tap reports its text and index to the optional listener, then closes the sheet
            // through the animated dismiss.
            adapter.setOnItemClickListener((value, position) -> {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(value, position);
                }
                dlg.dismiss();
            });
            return dlg;
        }

        public BottomSheetBuilder setOnItemSelectedListener(
                OnItemSelectedListener itemSelectedListener) {
            this.itemSelectedListener = itemSelectedListener;
            return this;
        }

        public BottomSheetBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }


}
