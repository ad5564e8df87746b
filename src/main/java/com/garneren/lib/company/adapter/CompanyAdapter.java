/*
 * Binds company and consignor rows in a RecyclerView. The constructor registers a layout for each
 * type constant. convert sends ConsignorInfoResp items to convertChild and treats every other item
 * as a CompanyInfoResp, branching on the item's public type field. Company rows open other pages
 * through BaseJumper routes or hand the item to the OncliCk listener given at construction.
 * Consignor rows report add and remove taps to the Callback set through setOnItemClickListener,
 * which must be set before those rows are tapped.
 */
package com.garneren.lib.company.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.company.resp.ConsignorInfoResp;
import com.garneren.lib.router.BaseJumper;
import com.garneren.taizhoulib.R;

import java.util.List;

/**
 * Each row's layout is chosen by the item's type, matched against the TYPE_* constants below,
 * not by its position in the list: CompanyInfoResp rows (1001-1005) for the company lists,
 * ConsignorInfoResp rows (2001-2004) for one company's page with its consignors.
 */
public class CompanyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Labels for legalType codes 1, 2 and 3, in that order; both bind paths index this array as
     * legalType minus 1.
     */
    private String[] legalTypes = new String[]{"企业法人","社会组织法人","事业单位法人"};
    /**
     * Receives the company item when its look_tv view is tapped; it is set only through the
     * constructor and may be null.
     */
    public OncliCk mOncliCk;
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_COMPANY = 1002;
    public static final int TYPE_BOTTON = 1003;
    public static final int TYPE_NO_DATE = 1004;
    public static final int TYPE_CONSIGNOR = 1005;
    public static final int TYPE_CHILD_HEADER = 2001;
    public static final int TYPE_CHILD_COMPANY = 2002;
    public static final int TYPE_CHILD_CONSIGNOR = 2003;
    public static final int TYPE_CHILD_ADD = 2004;
    /**
     * Set by setOnItemClickListener and called without a null check by the consignor and add rows
     * in convertChild.
     */
    private Callback callback;

    /** A company page's actions: add a consignor, remove one. */
    public interface Callback {
        void onAddClick();

        void onRemoveClick(String phone, String idCard, String name);
    }

    public interface OncliCk{
        void click(CompanyInfoResp item);
    }

    @SuppressWarnings("unchecked")
    public CompanyAdapter(List<? extends MultiItemEntity> data,OncliCk oncliCk) {
        // The unchecked cast lets callers pass a List of CompanyInfoResp or a List of
        // ConsignorInfoResp directly as the adapter's data.
        super((List<MultiItemEntity>) data);
        this.mOncliCk = oncliCk;
        // Child header and child company reuse the header and company layouts. Consignor and add
        // rows take their layouts from the company module's own R class rather than the taizhoulib
        // one.
        addItemType(TYPE_COMPANY, R.layout.layout_company);
        addItemType(TYPE_NO_DATE, R.layout.layout_company_no_data);
        addItemType(TYPE_HEADER, R.layout.layout_company_header);
        addItemType(TYPE_CHILD_HEADER, R.layout.layout_company_header);
        addItemType(TYPE_CHILD_COMPANY, R.layout.layout_company);
        addItemType(TYPE_CHILD_CONSIGNOR, com.garneren.lib.company.R.layout.company_item_consignor);
        addItemType(TYPE_CHILD_ADD, com.garneren.lib.company.R.layout.company_item_add);
    }

    public CompanyAdapter(List<? extends MultiItemEntity> data) {
        this(data, null);
    }

    /**
     * Despite the name, this stores the Callback for add and remove taps, not a per-row click
     * listener.
     */
    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity entity) {
        if (entity instanceof ConsignorInfoResp) {
            convertChild(helper, (ConsignorInfoResp) entity);
            return;
        }
        // Any item that is not a ConsignorInfoResp must be a CompanyInfoResp, or this cast throws
        // ClassCastException.
        final CompanyInfoResp item = (CompanyInfoResp) entity;
        int itemType = item.type;
        if (itemType == TYPE_COMPANY) {
            // These views are set visible here because the child company branch sets tv_manager
            // and look_tv to GONE on the same layout.
            helper.getView(R.id.tv_manager).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_company_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            // legalType must be a numeric string, or parseInt throws. Only 1..3 map to a label, as
            // legalTypes[legalType - 1]; e.g. "2" gives index 1. Any other number clears the label
            // text.
            if(Integer.parseInt(item.legalType)<=3&& Integer.parseInt(item.legalType)>0) {
                helper.setText(R.id.tv_conmpany, legalTypes[Integer.parseInt(item.legalType) - 1]);
            } else {
                helper.setText(R.id.tv_conmpany, "");
            }
            helper.getView(R.id.tv_conmpany).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_icon).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_company_name,item.enterpriseName).setText(R.id.tv_name,item.legalRepresentative);
            helper.getView(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The key creditCode carries the item's numeric id, while the real credit code
                    // goes under myCode.
                    bundle.putInt("creditCode",item.id);
                    bundle.putString("name",item.legalRepresentative);
                    bundle.putString("companyname",item.enterpriseName);
                    bundle.putString("myCode",item.creditCode);
                    bundle.putString("legalType",item.legalType);
                    BaseJumper.jumpBundleARouter("/company/my/child",bundle);
                }
            });
            helper.getView(R.id.look_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the listener passed to the constructor; without one the tap does nothing.
                    if (mOncliCk != null) {
                        mOncliCk.click(item);
                    }
                }
            });
        } else if (itemType == TYPE_NO_DATE) {
            //代表无数据
        } else if (itemType == TYPE_BOTTON){
            // No-data and bottom rows bind nothing, so their layouts show as inflated.
            ;
        }else if (itemType == TYPE_CONSIGNOR){
            // This row swaps in its own background and sends the manage tap to the add-company
            // route with no bundle.
            helper.getView(R.id.img_bg).setBackgroundResource(R.drawable.mine_comlpany_consigor_bg);
            helper.setText(R.id.tv_company_name,item.enterpriseName).setText(R.id.tv_name,item.legalRepresentative);
            helper.getView(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseJumper.jumpARouter("/company/add/main");
                }
            });
        }else if (itemType == TYPE_HEADER){
            // Header rows use enterpriseName as the header title.
            helper.setText(R.id.tv_header,item.enterpriseName);
        }
    }

    /**
     * Unmatched types bind nothing here. The add and remove handlers depend on callback being set.
     */
    private void convertChild(BaseViewHolder helper, final ConsignorInfoResp item) {
        if (item.type == TYPE_CHILD_HEADER) {
            helper.setText(R.id.tv_header, item.enterpriseName);
        } else if (item.type == TYPE_CHILD_COMPANY) {
            helper.getView(R.id.tv_manager).setVisibility(View.GONE);
            helper.getView(R.id.look_tv).setVisibility(View.GONE);
            // The regex accepts exactly one digit from 1 to 3, so null, "0" or "12" skip the label
            // and leave tv_conmpany's old text, where convert would clear it; for example, "3"
            // gives legalTypes[2].
            if (item.legalType != null && item.legalType.matches("[1-3]")) {
                helper.setText(R.id.tv_conmpany, legalTypes[Integer.parseInt(item.legalType) - 1]);
            }
            helper.setText(R.id.tv_company_name, item.enterpriseName).setText(R.id.tv_name, item.legalRepresentative);
        } else if (item.type == TYPE_CHILD_CONSIGNOR) {
            helper.setText(com.garneren.lib.company.R.id.tv_name, item.principalName)
                    .setText(com.garneren.lib.company.R.id.tv_phone, item.principalPhone);
            // The arguments follow the Callback order of phone, id number, name; principalPhone
            // also fills tv_phone above.
            helper.getView(com.garneren.lib.company.R.id.tv_remove).setOnClickListener(v ->
                    callback.onRemoveClick(item.principalPhone, item.idNo, item.principalName));
        } else if (item.type == TYPE_CHILD_ADD) {
            helper.getView(com.garneren.lib.company.R.id.tv_add).setOnClickListener(v -> callback.onAddClick());
        }
    }
}
