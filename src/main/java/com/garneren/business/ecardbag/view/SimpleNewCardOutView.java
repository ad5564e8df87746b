/*
 * A card view that inflates its layout into itself and shows a name, a description and a
 * background image loaded from a URL. The background image and the card container are both sized
 * to one height derived from the screen width. Callers pass either an EcardOutInfo, which is kept
 * for later ID lookups, or a raw name, description and URL. Both paths end in the same text update
 * and image load, which uses defaultBg as the placeholder and error image, so setDefaultBg must
 * come before updateData to affect that load.
 */
package com.garneren.business.ecardbag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.business.bike.R;
import com.garneren.lib.base.util.DensityUtils;
import com.garneren.lib.ecardbag.out.EcardOutInfo;
import com.garneren.lib.imageloader.PascImageLoader;

public class SimpleNewCardOutView extends FrameLayout{

    private ImageView mBgIV;
    private TextView mNameTV;
    private TextView mDescTV;
    RelativeLayout ecardRl;
    private EcardOutInfo mEcardOutInfo;

    // 默认背景
    private int defaultBg;

    public SimpleNewCardOutView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleNewCardOutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout to this view. initView must run before
        // setHeight, because setHeight reads the layout params of the views that initView finds.
        View mView = LayoutInflater.from(context).inflate(R.layout.pasc_new_ecard_simple_card_out_view, this);
        initView(mView);
        defaultBg = R.drawable.pasc_ecard_retation_bg_default;
        setHeight(context);
    }

    private int getScreenWidth(){
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(display);
        return display.widthPixels;
    }

    private void initView(View v){
        mBgIV = v.findViewById(R.id.pasc_ecard_simple_card_out_view_bg_iv);
        mNameTV = v.findViewById(R.id.pasc_ecard_simple_card_out_view_name_tv);
        mDescTV = v.findViewById(R.id.pasc_ecard_simple_card_out_view_desc_tv);
        ecardRl = v.findViewById(R.id.ecard_rl);
    }

    private void setHeight(Context context){
        // 24 dp is converted to pixels and taken off the screen width before scaling.
        int margin = DensityUtils.dip2px(context, 24);
        // keep the background at a 678:168 width-to-height ratio
        int height = (getScreenWidth() - margin) * 168 / 678;
        // Multiplying before dividing keeps precision, and the integer division truncates. For
        // example, a 1080 px screen at density 3 gives (1080 - 72) * 168 / 678 = 249 px.
        ViewGroup.LayoutParams layoutParams = mBgIV.getLayoutParams();
        layoutParams.height = height;
        mBgIV.setLayoutParams(layoutParams);
        // The container gets the same height, so it matches the image.
        ViewGroup.LayoutParams layoutParams1 = ecardRl.getLayoutParams();
        layoutParams1.height = height;
        ecardRl.setLayoutParams(layoutParams1);
    }

    public String getEcardID(){
        // Returns null until an EcardOutInfo has been set, or after null was passed to updateData.
        if (mEcardOutInfo == null){
            return null;
        }
        return mEcardOutInfo.getEcardID();
    }

    public EcardOutInfo getEcardOutInfo() {
        return mEcardOutInfo;
    }

    public void setDefaultBg(int defaultBg) {
        this.defaultBg = defaultBg;
    }

    public void setDescTextSize(float size){
        mDescTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    public void setNameTextSize(float size){
        mNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    public void updateData(String name,String desc,String url){
        mNameTV.setText(name);
        mDescTV.setText(desc);
        // The same default drawable serves as both the placeholder and the error image.
        PascImageLoader.getInstance().loadImageUrl(url,mBgIV,defaultBg,defaultBg);
    }

    public void updateData(EcardOutInfo ecardOutInfo){
        // The reference is stored even when it is null, so null clears the ID but leaves the
        // previous text and image showing.
        this.mEcardOutInfo = ecardOutInfo;
        if (ecardOutInfo != null){
            updateData(ecardOutInfo.getEcardName(),ecardOutInfo.getEcardDesc(),ecardOutInfo.getEcardBgUrl());
        }
    }
}
