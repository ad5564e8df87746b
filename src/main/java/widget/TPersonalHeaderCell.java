package widget;

import android.text.TextUtils;
import android.view.View;

import com.garneren.business.workspace.api.TPersonalHeaderModel;
import com.garneren.lib.widget.tangram.BaseDataCell;

import org.json.JSONException;

/**
 * The personal header; its data is the {@link TPersonalHeaderModel} the page sets. A tap on the
 * image, the name, the certification or the score is a click of this cell whose {@code eventId}
 * is onClickPersonalHeaderImage / PersonName / Auth / Score.
 */
public class TPersonalHeaderCell extends BaseDataCell<TPersonalHeaderView, TPersonalHeaderModel> {
    @Override
    public void bindView(TPersonalHeaderView view) {
        TPersonalHeaderModel model = dataSource;
        if (model != null) {
            if (model.getImgRes() != 0) {
                view.headView.setImageResource(model.getImgRes());
            }
            if (!TextUtils.isEmpty(model.getImgUrl())) {
                doLoadImageUrl(view.headView, model.getImgUrl());
            }
            view.nameView.setText(model.getPersonName());
            view.loginTitleView.setText(model.getLogintitle());
            if (model.getAuthImgRes() != 0) {
                view.authIconView.setImageResource(model.getAuthImgRes());
            }
            view.authTitleView.setText(model.getAuthTitle());
            view.scoreView.setText(model.getScoreDesc());
        }
        clickAs(view.headView, "onClickPersonalHeaderImage");
        clickAs(view.nameView, "onClickPersonalHeaderPersonName");
        clickAs(view.authTitleView, "onClickPersonalHeaderAuth");
        clickAs(view.scoreView, "onClickPersonalHeaderScore");
    }

    private void clickAs(View target, final String eventId) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    extras.put("eventId", eventId);
                } catch (JSONException e) {
                    return;
                }
                TPersonalHeaderCell.this.onClick(v);
            }
        });
    }
}
