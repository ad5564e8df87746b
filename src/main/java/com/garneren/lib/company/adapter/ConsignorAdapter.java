package com.garneren.lib.company.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.taizhoulib.R;

import java.util.List;

/**
 * The companies the user is a consignor of: section headers (1001), an empty row (1004) and
 * company rows (1002). Tapping a company row's button tells its id, status and name.
 */
public class ConsignorAdapter extends BaseMultiItemQuickAdapter<CompanyInfoResp, BaseViewHolder> {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String companyId, String status, String companyName);
    }

    public ConsignorAdapter(List<CompanyInfoResp> data) {
        super(data);
        addItemType(CompanyAdapter.TYPE_HEADER, R.layout.layout_company_header);
        addItemType(CompanyAdapter.TYPE_NO_DATE, R.layout.layout_company_no_data);
        addItemType(CompanyAdapter.TYPE_COMPANY, R.layout.layout_company);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoResp item) {
        if (item.type == CompanyAdapter.TYPE_HEADER) {
            helper.setText(R.id.tv_header, item.enterpriseName);
        } else if (item.type == CompanyAdapter.TYPE_COMPANY) {
            helper.setText(R.id.tv_company_name, item.enterpriseName).setText(R.id.tv_name, item.legalRepresentative);
            helper.getView(R.id.look_tv).setVisibility(View.GONE);
            // A company whose consignor role was cancelled ("1" is active) can only be deleted.
            helper.setText(R.id.tv_manager, "1".equals(item.status) ? "解除" : "删除");
            helper.getView(R.id.tv_manager).setOnClickListener(v ->
                    listener.onItemClick(String.valueOf(item.id), item.status, item.enterpriseName));
        }
    }
}
