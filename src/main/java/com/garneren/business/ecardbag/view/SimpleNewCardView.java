/*
 * A card view that inflates its layout into itself and shows a name, a description and a
 * background image loaded from a URL. Its sizes come from the layout alone. Callers pass either an
 * EcardOutInfo, which is kept for later ID lookups, or a raw name, description and URL. Both paths
 * end in the same text update and image load, with defaultBg as the placeholder and error image.
 */
package com.garneren.business.ecardbag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneren.business.bike.R;
import com.garneren.lib.ecardbag.out.EcardOutInfo;
import com.garneren.lib.imageloader.PascImageLoader;

public class SimpleNewCardView extends FrameLayout{

    private ImageView mBgIV;
    private TextView mNameTV;
    private TextView mDescTV;

    private EcardOutInfo mEcardOutInfo;

    // 默认背景
    private int defaultBg;

    public SimpleNewCardView(@NonNull Context context) {
        this(context, null);
    }

    public SimpleNewCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, the layout is attached here, and initView then looks up the child
        // views by id.
        View mView = LayoutInflater.from(context).inflate(R.layout.pasc_new_ecard_simple_card_view, this);
        initView(mView);
        defaultBg = R.drawable.pasc_ecard_retation_bg_default;
    }

    private void initView(View v){
        mBgIV = v.findViewById(R.id.pasc_ecard_simple_card_view_bg_iv);
        mNameTV = v.findViewById(R.id.pasc_ecard_simple_card_view_name_tv);
        mDescTV = v.findViewById(R.id.pasc_ecard_simple_card_view_desc_tv);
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

    /**
     * The size is in raw pixels, not sp, so callers must convert scaled sizes themselves.
     */
    public void setDescTextSize(float size){
        mDescTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    public void setNameTextSize(float size){
        mNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
    }

    public void updateData(String name,String desc,String url){
        mNameTV.setText(name);
        mDescTV.setText(desc);
        // A defaultBg changed after this call only takes effect on the next load.
        PascImageLoader.getInstance().loadImageUrl(url,mBgIV,defaultBg,defaultBg);
    }

    public void updateData(EcardOutInfo ecardOutInfo){
        // The reference is stored even when it is null, so null clears the ID but keeps the old
        // text and image.
        this.mEcardOutInfo = ecardOutInfo;
        if (ecardOutInfo != null){
            updateData(ecardOutInfo.getEcardName(),ecardOutInfo.getEcardDesc(),ecardOutInfo.getEcardBgUrl());
        }
    }
}
