/*
 * Shows a full-width dialog at the bottom of the screen with up to three linked wheel pickers over
 * a nested JSON array, and reports the chosen path to a listener. Builder.create inflates the
 * layout, styles the three wheels, fills each wheel from the "list" array of the item chosen in
 * the wheel before it, and wires the cancel and submit buttons. Wheel listeners store the chosen
 * positions in the builder's three index fields. Choosing in an earlier wheel rebuilds the later
 * wheels and resets their indices to 0. On submit those indices become an array of the chosen
 * objects, and the dialog slides its content view in on show and out on dismiss, closing the
 * window only after the exit animation ends.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import com.contrarywind.view.WheelView;
import com.eldero.jmportal.business.jssdk.R;
import com.eldero.jmportal.business.jssdk.databinding.JmDialogMultiPickerBinding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPickerDialog extends Dialog {

    /**
     * Set true when the exit animation starts and false when it ends; dismiss() ignores calls
     * while it is true.
     */
    public boolean animating = false;
    /**
     * The view the animations run on; every setContentView variant records it, so it stays null
     * until one of them is called.
     */
    public View contentView;

    public MultiPickerDialog(@NonNull Context context) {
        this(context, R.style.BottomSheet);
    }

    public MultiPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to the screen width and anchors it to the bottom centre;
            // tapping outside cancels it.
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(p);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout here, with no parent, so the root view can be kept in contentView
        // for the animations.
        super.setContentView(contentView = getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * Holds the picker's data and selection state; binding and the three index fields are shared
     * by create, the wheel listeners and onSubmit, and each call to create replaces binding, which
     * listeners from earlier dialogs also read.
     */
    public static class Builder {
        public interface OnSubmitListener {
            /**
             * 选中回调
             *
             * @param data 选中的结果
             */
            void onSubmit(JSONArray data) throws JSONException;
        }

        /**
         * Receives the result on submit; when null, the submit button only dismisses.
         */
        public OnSubmitListener listener;

        public final Context context;
        /**
         * Current position in the first, second and third wheel, written by the wheel listeners
         * and read by onSubmit to pick the result objects.
         */
        public int firstIndex = 0, secondIndex = 0, thirdIndex = 0;
        /**
         * Shown in the title view, which is hidden when this is null or empty; the builder has no
         * setter for it, so assign the field directly.
         */
        public CharSequence title;
        /**
         * Top-level items; each element is an object whose "data" object holds the "name" shown in
         * the wheel and whose optional "list" array holds the items of the next column.
         */
        public JSONArray data;
        public JmDialogMultiPickerBinding binding;

        /**
         * Decides which wheels the setup methods make visible and how many levels onSubmit adds;
         * the first level is always in the result, and values above 3 act like 3.
         */
        public int columnCount = 1;

        public Builder(Context ctx) {
            this.context = ctx;
        }


        public Builder setData(JSONArray data) {
            this.data = data;
            return this;
        }

        public Builder setColumnCount(int count) {
            this.columnCount = count;
            return this;
        }



        /**
         * 设置选中结果的监听
         *
         * @param listener 监听
         */
        public Builder setOnSubmitListener(OnSubmitListener listener) {
            this.listener = listener;
            return this;
        }


        public MultiPickerDialog create() {
            MultiPickerDialog dialog = new MultiPickerDialog(context);
            binding = JmDialogMultiPickerBinding.inflate(dialog.getLayoutInflater());


            // Setting the content view here also stores the binding's root in the dialog's
            // contentView, which the show and dismiss animations need.
            dialog.setContentView(binding.getRoot());

            //配置选项
            setupFirstColumn();
            // Styling runs before any adapter is attached, and each setup method only turns its
            // wheel visible when columnCount reaches that wheel.
            setupSecondColumn();
            setupThirdColumn();


            //标题
            binding.tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            binding.tvTitle.setText(title);
            //取消按钮
            binding.btnCancel.setOnClickListener(v -> onCancelClick(dialog, v));
            //设置数据
            if (data == null) {
                // Without data the dialog still shows its title and cancel button, but no wheel
                // has an adapter and the submit button gets no click listener.
                return dialog;
            }
            // The first wheel lists data; the second starts from the first item's "list" and the
            // third from that list's first item's "list", matching the initial indices of 0.
            binding.options.setAdapter(new JsonWheelAdapter(data));
            binding.options.setOnItemSelectedListener(this::onFirstColumnSelected);
            try {
                JSONObject first = data.optJSONObject(0);
                if (first != null) {
                    JSONArray second = first.optJSONArray("list");
                    if (second != null) {
                        binding.options1.setAdapter(new JsonWheelAdapter(second));
                        // Until the first wheel changes, this listener records the second position
                        // and rebuilds the third wheel from the chosen second-level item.
                        binding.options1.setOnItemSelectedListener(index -> onSecondColumnInitialSelected(second, index));
                        JSONObject secondItem = second.optJSONObject(0);
                        if (secondItem != null) {
                            JSONArray thirdItem = secondItem.optJSONArray("list");
                            // thirdItem may be null; the adapter then reports zero items.
                            binding.options2.setAdapter(new JsonWheelAdapter(thirdItem));
                            binding.options2.setOnItemSelectedListener(index -> onThirdIndexInitialSelected(index));
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while filling the wheels is printed, and the dialog is still returned
                // with the submit listener attached.
                e.printStackTrace();
            }

            binding.btnSubmit.setOnClickListener(v -> onSubmit(dialog, v));
            return dialog;
        }

        /**
         * Called by the first wheel with its new position; the later indices are reset because the
         * later wheels are rebuilt from the newly chosen item and scrolled back to position 0.
         */
        private void onFirstColumnSelected(int index) {
            firstIndex = index;
            secondIndex = 0;
            thirdIndex = 0;
            try {
                JSONObject first = data.optJSONObject(index);
                if (first != null) {
                    JSONArray second = first.optJSONArray("list");
                    if (second != null) {
                        binding.options1.setAdapter(new JsonWheelAdapter(second));
                        binding.options1.setCurrentItem(0);
                        // Replaces the second wheel's listener so later second-column changes read
                        // from this item's list, not the list captured earlier.
                        binding.options1.setOnItemSelectedListener(i -> onSecondColumnSelected(second, i));

                        JSONObject secondItem = second.optJSONObject(0);
                        if (secondItem != null) {
                            JSONArray thirdItem = secondItem.optJSONArray("list");
                            binding.options2.setAdapter(new JsonWheelAdapter(thirdItem));
                            binding.options2.setCurrentItem(0);
                            binding.options2.setOnItemSelectedListener(i -> onThirdIndexSelectedAfterFirst(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Records the second position and rebuilds the third wheel from the chosen second-level
         * item's "list", scrolling it to 0 to match thirdIndex.
         */
        private void onSecondColumnSelected(JSONArray second, int index) {
            secondIndex = index;
            thirdIndex = 0;
            JSONObject secondItem = second.optJSONObject(index);
            if (secondItem != null) {
                JSONArray third = secondItem.optJSONArray("list");
                binding.options2.setAdapter(new JsonWheelAdapter(third));
                binding.options2.setCurrentItem(0);
                binding.options2.setOnItemSelectedListener(this::onThirdIndexSelected);
            }
        }

        /**
         * Goes through the overridden dismiss, so the exit animation plays before the window
         * closes.
         */
        public static void onCancelClick(MultiPickerDialog dialog, View v) {
            dialog.dismiss();
        }

        /**
         * Each third-wheel handler only stores the position; they differ only in which path
         * installed them.
         */
        private void onThirdIndexSelected(int index) {
            thirdIndex = index;
        }

        private void onThirdIndexSelectedAfterFirst(int index) {
            thirdIndex = index;
        }

        /**
         * Installed by create for the second wheel; it takes the same steps as
         * onSecondColumnSelected but with its own third-wheel handler.
         */
        private void onSecondColumnInitialSelected(JSONArray second, int index) {
            secondIndex = index;
            thirdIndex = 0;
            JSONObject secondItem = second.optJSONObject(index);
            if (secondItem != null) {
                JSONArray third = secondItem.optJSONArray("list");
                binding.options2.setAdapter(new JsonWheelAdapter(third));
                binding.options2.setCurrentItem(0);
                binding.options2.setOnItemSelectedListener(this::onThirdIndexSelectedAfterSecond);
            }
        }

        private void onThirdIndexSelectedAfterSecond(int index) {
            thirdIndex = index;
        }

        private void onThirdIndexInitialSelected(int index) {
            thirdIndex = index;
        }

        /**
         * Builds one result entry per level, from the first column down, following the stored
         * indices through each chosen item's "list".
         */
        private void onSubmit(MultiPickerDialog dialog, View v) {
            if (listener != null && data != null) {
                try {
                    JSONArray result = new JSONArray();
                    // optJSONObject hands back the object held in data itself, so removing "list"
                    // and adding "index" below changes data too; if there is no object at
                    // firstIndex, the next call on null throws and is caught below.
                    JSONObject firstResult = data.optJSONObject(firstIndex);
                    JSONArray firstList = firstResult.optJSONArray("list");
                    // The nested list is removed so each result entry holds only the item's own
                    // fields plus its position.
                    firstResult.remove("list");
                    firstResult.put("index", firstIndex);
                    result.put(firstResult);

                    // A level is added only when the previous item had a "list" and columnCount
                    // reaches that level, e.g. columnCount 2 with indices 1 and 0 gives [data[1]
                    // with index 1, data[1].list[0] with index 0].
                    if (firstList != null && columnCount >= 2) {
                        JSONObject secondResult = firstList.optJSONObject(secondIndex);
                        JSONArray secondList = secondResult.optJSONArray("list");
                        secondResult.remove("list");
                        secondResult.put("index", secondIndex);
                        result.put(secondResult);

                        if (secondList != null && columnCount >= 3) {
                            JSONObject thirdResult = secondList.optJSONObject(thirdIndex);
                            thirdResult.remove("list");
                            thirdResult.put("index", thirdIndex);
                            result.put(thirdResult);
                        }
                    }
                    // Any exception while building the result or from the listener is printed, and
                    // the dialog is dismissed in every case, with or without a listener or data.
                    listener.onSubmit(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
        }

        // 第一列
        public final void setupFirstColumn() {
            // Non-cyclic wheel with full-width grey dividers, dark centre text and grey outer
            // text; the other two setup methods give their wheels the same style.
            binding.options.setCyclic(false);
            binding.options.setDividerColor(Color.parseColor("#999999"));
            binding.options.setDividerType(WheelView.DividerType.FILL);
            binding.options.setTextColorCenter(Color.parseColor("#333333"));
            binding.options.setTextColorOut(Color.parseColor("#999999"));
            binding.options.setCurrentItem(firstIndex);
            // A wheel is only switched to visible here, never hidden, so below this count the
            // layout's own visibility stands.
            if (columnCount >= 1) {
                binding.options.setVisibility(View.VISIBLE);
            }
        }

        // 第二列
        public final void setupSecondColumn() {
            binding.options1.setCyclic(false);
            binding.options1.setDividerColor(Color.parseColor("#999999"));
            binding.options1.setDividerType(WheelView.DividerType.FILL);
            binding.options1.setTextColorCenter(Color.parseColor("#333333"));
            binding.options1.setTextColorOut(Color.parseColor("#999999"));
            // secondIndex is 0 here unless it was set on the builder before create.
            binding.options1.setCurrentItem(secondIndex);
            if (columnCount >= 2) {
                binding.options1.setVisibility(View.VISIBLE);
            }
        }

        // 第三列
        public final void setupThirdColumn() {
            binding.options2.setCyclic(false);
            binding.options2.setDividerColor(Color.parseColor("#999999"));
            binding.options2.setDividerType(WheelView.DividerType.FILL);
            binding.options2.setTextColorCenter(Color.parseColor("#333333"));
            binding.options2.setTextColorOut(Color.parseColor("#999999"));
            binding.options2.setCurrentItem(thirdIndex);
            if (columnCount >= 3) {
                binding.options2.setVisibility(View.VISIBLE);
            }
        }



    }

    /**
     * Slides the content view up from one view-height below its place while fading it in, over 200
     * ms with deceleration; fillAfter keeps the end state.
     */
    public final void animateIn() {
        // With no content view there is nothing to animate, so it returns early.
        if (contentView == null) {
            return;
        }

        // The from-Y of 1 and to-Y of 0 are multiples of the view's own height.
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF,
                0f);

        AlphaAnimation a = new AlphaAnimation(0f, 1f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(t);
        animationSet.addAnimation(a);

        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);

        contentView.startAnimation(animationSet);
    }

    /**
     * The reverse of animateIn: it slides the view down by its own height and fades it out, then
     * closes the window once the animation ends.
     */
    public final void animateOut() {
        if (contentView == null) {
            return;
        }
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF,
                1f);

        AlphaAnimation a = new AlphaAnimation(1f, 0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(t);
        animationSet.addAnimation(a);

        animationSet.setInterpolator(new DecelerateInterpolator());

        animationSet.setDuration(200);
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // The real dismissal is posted to the view, so it runs after this callback returns
                // rather than inside the animation pass.
                contentView.post(() -> finishDismiss());
            }

            private void finishDismiss() {
                try {
                    // Calls Dialog.dismiss directly and bypasses the overridden dismiss, which
                    // would start another exit animation.
                    MultiPickerDialog.super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animationSet);
    }


    @Override
    public void show() {
        // animateIn runs after super.show, once the window holds the content view.
        super.show();
        this.animateIn();
    }

    @Override
    public void dismiss() {
        // A dismiss while the exit animation runs is dropped; otherwise the window closes only
        // after animateOut finishes, and Dialog.cancel from an outside tap also ends up here.
        if (this.animating) {
            return;
        }
        this.animateOut();
    }

    /**
     * Feeds a wheel from a JSON array, using the "name" string in each item's "data" object as its
     * label; a null array counts as empty.
     */
    public static class JsonWheelAdapter implements com.contrarywind.adapter.WheelAdapter<String> {
        public final JSONArray items;

        public JsonWheelAdapter(JSONArray jsonArr) {
            this.items = jsonArr;
        }

        @Override
        public String getItem(int index) {
            if (this.items == null) {
                return null;
            }
            // A position without an object, a "data" object or a "name" string yields null instead
            // of a label; errors are printed, not thrown.
            try {
                if (index >= 0 && index < this.items.length()) {
                    JSONObject item = this.items.optJSONObject(index);
                    JSONObject data = item.optJSONObject("data");
                    if (data == null) {
                        return null;
                    }
                    return data.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            return this.items == null ? 0 : this.items.length();
        }

    }
}
