/*
 * Produces the float layout helper. It reuses the passed helper when that helper is already a
 * FloatLayoutHelper and otherwise creates a new one. It then sets the item count from items and
 * applies alignment and the default position from jsonModel.
 */
package app.vlayout.helper;

import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FloatLayoutHelper;

/*浮动布局*/
public class FloatHelper extends LayoutHelperBase {
    @Override
    @Nullable
    public LayoutHelper createLayoutHelper(@Nullable LayoutHelper helper) {
        FloatLayoutHelper floatHelper;
        // A null helper fails instanceof and falls through to a new instance.
        if (helper instanceof FloatLayoutHelper){
            floatHelper = (FloatLayoutHelper) helper;
        }else {
            floatHelper = new FloatLayoutHelper();
        }
        floatHelper.setItemCount(items.size());
        // When jsonModel is not StyleParams, alignment and location keep their existing or default
        // values.
        if(jsonModel instanceof StyleParams){
            StyleParams style = (StyleParams) jsonModel;
            floatHelper.setAlignType(style.alignType);
            floatHelper.setDefaultLocation(style.x,style.y);


        }
        return floatHelper;
    }
}
