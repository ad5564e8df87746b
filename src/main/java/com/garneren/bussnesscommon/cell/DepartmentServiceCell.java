/*
 * Binds one department entry: loads imgUrl into the layout's icon view, shows title in its name
 * view, and registers the card view for clicks through the Tangram cell.
 */
package com.garneren.bussnesscommon.cell;

import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.bussnesscommon.R;
import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code imgUrl}, {@code title}; the entry is clickable. */
public class DepartmentServiceCell extends BaseCell<DepartmentServiceView> {
    @Override
    public void bindView(DepartmentServiceView view) {
        doLoadImageUrl((ImageView) view.findViewById(R.id.department_service_icon), optStringParam("imgUrl"));
        ((TextView) view.findViewById(R.id.department_service_name)).setText(optStringParam("title"));
        setOnClickListener(view, 0);
    }
}
