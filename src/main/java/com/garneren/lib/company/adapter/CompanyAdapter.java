package com.garneren.lib.company.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garneren.lib.company.resp.CompanyInfoResp;
import com.garneren.lib.router.BaseJumper;
import com.garneren.taizhoulib.R;

import java.util.List;

/**
 * Each row's layout is chosen by CompanyInfoResp.type, matched against the TYPE_* constants below,
 * not by its position in the list.
 */
public class CompanyAdapter extends f4.a_2<CompanyInfoResp, BaseViewHolder> {
    private String[] legalTypes = new String[]{"企业法人","社会组织法人","事业单位法人"};
    public OncliCk mOncliCk;
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_COMPANY = 1002;
    public static final int TYPE_BOTTON = 1003;
    public static final int TYPE_NO_DATE = 1004;
    public static final int TYPE_CONSIGNOR = 1005;

    public interface OncliCk{
        void click(CompanyInfoResp item);
    }

    public CompanyAdapter(List<CompanyInfoResp> data,OncliCk oncliCk) {
        super(data);
        this.mOncliCk = oncliCk;
        addItemType(TYPE_COMPANY, R.layout.layout_company);
        addItemType(TYPE_NO_DATE, R.layout.layout_company_no_data);
        addItemType(TYPE_HEADER, R.layout.layout_company_header);
    }

    @Override
    public void convert(BaseViewHolder helper, final CompanyInfoResp item) {
        // Branches on the type stored in the item itself, so header, empty and company rows can
        // share one list.
        int itemType = item.type;
        if (itemType == TYPE_COMPANY) {
            helper.getView(R.id.tv_manager).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_company_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            // legalType must be a numeric string, or parseInt throws. Only 1..3 map to a label, as
            // legalTypes[legalType - 1]; e.g. "2" gives index 1. Any other number leaves the label
            // text as it is.
            if(Integer.parseInt(item.legalType)<=3&& Integer.parseInt(item.legalType)>0) {
                helper.setText(R.id.tv_conmpany, legalTypes[Integer.parseInt(item.legalType) - 1]);
            }
            helper.getView(R.id.tv_conmpany).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_icon).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_company_name,item.enterpriseName).setText(R.id.tv_name,item.legalRepresentative);
            helper.getView(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The receiving screen reads the numeric id under "creditCode" and the
                    // credit-code string under "myCode".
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
                    // Uses the listener passed to the constructor, which must be non-null by the
                    // time look_tv is tapped.
                    mOncliCk.click(item);
                }
            });
        } else if (itemType == TYPE_NO_DATE) {
            //代表无数据
        } else if (itemType == TYPE_BOTTON){
            ;
        }else if (itemType == TYPE_CONSIGNOR){
            // Consignor rows get their own background, and their manage button opens the
            // add-company screen instead of passing details.
            helper.getView(R.id.img_bg).setBackgroundResource(R.drawable.mine_comlpany_consigor_bg);
            helper.setText(R.id.tv_company_name,item.enterpriseName).setText(R.id.tv_name,item.legalRepresentative);
            helper.getView(R.id.tv_manager).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseJumper.jumpARouter("/company/add/main");
                }
            });
        }else if (itemType == TYPE_HEADER){
            helper.setText(R.id.tv_header,item.enterpriseName);
        }
    }
}
