/*
 * A card cell whose whole content comes from inflating one layout resource into itself. It has no
 * setters, so what it shows is fixed by that layout.
 */
package com.garneren.bussnesscommon.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.garneren.bussnesscommon.R;
import com.garneren.lib.widget.tangram.BaseCardView;

import kotlin.jvm.internal.Intrinsics;

/**
 * description: 部门服务
 */

public final class DepartmentServiceView extends BaseCardView {
    public DepartmentServiceView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public DepartmentServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    @Override
    protected void initViews(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // attachToRoot is true, so the inflated views are added directly as children of this card.
        LayoutInflater.from(context).inflate(R.layout.common_cell_item_affair_department_service, this, true);
    }
}
