package com.pingan.smt.view;

import com.garneren.lib.base.AppProxy;
import com.tmall.wireless.tangram.structure.BaseCell;

/**
 * The "我的证照" card: its card row shows for a signed-in user. {@link #clear()} hides it until
 * {@link #updateData()} shows it again.
 */
public class EcardModel extends BaseCell<EcardView> {
    private boolean cleared;

    @Override
    public void bindView(EcardView view) {
        if (!cleared && AppProxy.getInstance().getUserManager().isLogin()) {
            view.showView();
        } else {
            view.hideView();
        }
    }

    public void clear() {
        cleared = true;
        notifyDataChange();
    }

    public void updateData() {
        cleared = false;
        notifyDataChange();
    }
}
