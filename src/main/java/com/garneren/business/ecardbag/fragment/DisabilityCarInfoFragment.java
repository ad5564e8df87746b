/*
 * Shows a certificate's details, with header actions specific to disability certificates, from an
 * EcardDetailResq stored by setArguments before onCreateView runs. onCreateView loads the
 * background, fills the bottom list from the response's metadata, and builds up to five header
 * rows, one of them a status derived from cardStatus. Rows with empty values are removed. The
 * header adapter gets both resq and a click callback, and that callback opens one of two
 * activities depending on resq.identifier. The download button appears only for business-licence
 * or real-estate names and always calls a single listener method.
 */
package com.garneren.business.ecardbag.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.activity.EcardDisabilityTrueActivity;
import com.garneren.business.ecardbag.activity.EcardOnlyShowImgActivity;
import com.garneren.business.ecardbag.adapter.DisabilityHeaderAdatpter;
import com.garneren.business.ecardbag.adapter.EcardDetialAdapter;
import com.garneren.lib.ecardbag.net.resq.EcardDetailResq;
import com.garneren.lib.widget.list.PaRecyclerView;
import com.bumptech.glide.Glide;
import com.garneren.lib.company.fragmen.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 电子证照包-证照全部信息-内容区域
 */
public class DisabilityCarInfoFragment extends BaseFragment {

    private ImageView bgImg;
    private EcardDetialAdapter buttomAdapter;//证照信息
    private DisabilityHeaderAdatpter headerAdapter;//持有人信息
    private PaRecyclerView rcvButtom;
    private PaRecyclerView rcvHeader;
    private TextView download;

    private EcardDetailResq resq;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pasc_ecard_fragment_info, null);
        bgImg = view.findViewById(R.id.bg_img);
        Glide.with(getContext()).load(resq.bgimgUrl.url).into(bgImg);
        rcvButtom = view.findViewById(R.id.rcv_buttom);
        rcvHeader = view.findViewById(R.id.rcv_header);
        download = view.findViewById(R.id.download);
        // Unlike the general detail fragment, marriage-certificate names do not show the button
        // here.
        if (resq!=null && (resq.name.equals("营业执照") || resq.name.contains("不动产权证"))) {
            download.setVisibility(View.VISIBLE);
        }else {
            download.setVisibility(View.GONE);
        }
        //处理header
        headerAdapter = new DisabilityHeaderAdatpter(getContext(),resq,new DisabilityHeaderAdatpter.OnItemClick(){

            @Override
            public void onClick(View view, EcardDetailResq resq) {
                int viewId = view.getId();
                // Only clicks on the view with the id pasc_ecard_look_info_txt act; clicks on any
                // other view are ignored.
                if (viewId == R.id.pasc_ecard_look_info_txt) {
                    // One fixed identifier opens the image-only screen with just certificateId.
                    // "basic_ecard_cjrdzzz" opens the disability screen with the whole response as
                    // the "data" extra. Any other identifier does nothing.
                    if (resq.identifier.equals("5ef98a7126660775041b9984")){
                        Intent intent = new Intent(getContext(), EcardOnlyShowImgActivity.class);
                        intent.putExtra("certificateId", resq.certificateId);
                        getContext().startActivity(intent);
                    }else if (resq.identifier.equals("basic_ecard_cjrdzzz")) {
                        Intent intent = new Intent(getContext(), EcardDisabilityTrueActivity.class);
                        intent.putExtra("data", resq);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        buttomAdapter = new EcardDetialAdapter(getContext());


        rcvButtom.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvHeader.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // No name check is made here; any visible button click goes to onDownloadDisabilityClick,
        // with "" if resq is null.
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener!=null){
                    String certificateId = "";
                    if (resq!=null){
                        certificateId = resq.certificateId;
                    }
                    onClickBottomListener.onDownloadDisabilityClick(certificateId);
                }
            }
        });

        rcvHeader.setAdapter(headerAdapter);
        rcvButtom.setAdapter(buttomAdapter);

        List<EcardDetailResq.EcardDetailInfo> listButtom = resq.ecardMetaDataVOList;
        buttomAdapter.setNewData(listButtom);

        //拼凑一下header的数据
        EcardDetailResq.EcardDetailInfo detailInfo = new EcardDetailResq.EcardDetailInfo();
        detailInfo.value = resq.configValue;// 证 照的value

        EcardDetailResq.EcardDetailInfo detailInfo1 = new EcardDetailResq.EcardDetailInfo();
        detailInfo1.name = "证书持有人";
        detailInfo1.value = resq.userName;

        EcardDetailResq.EcardDetailInfo detailInfo2 = new EcardDetailResq.EcardDetailInfo();
        // The same certificateHolderCode field is labelled as an ID-card number here.
        detailInfo2.name = "身份证号";
        detailInfo2.value = resq.certificateHolderCode;

        EcardDetailResq.EcardDetailInfo detailInfo3 = new EcardDetailResq.EcardDetailInfo();
        detailInfo3.name = "发证状态";
        // Only cardStatus 1 gives "已签发"; any other value, such as 0, gives "已废止". This row is
        // therefore never empty, so it always survives the filter.
        detailInfo3.value = resq.cardStatus == 1 ? "已签发" : "已废止";

        EcardDetailResq.EcardDetailInfo detailInfo4 = new EcardDetailResq.EcardDetailInfo();
        detailInfo4.name = "发证日期";
        detailInfo4.value = resq.issueDate;

        // The order of these adds fixes the order of rows in the header.
        List<EcardDetailResq.EcardDetailInfo> listHeader = new ArrayList<>();
        listHeader.add(detailInfo);
        listHeader.add(detailInfo1);
        listHeader.add(detailInfo2);
        listHeader.add(detailInfo3);
        listHeader.add(detailInfo4);
        //去掉为空的
        Iterator<EcardDetailResq.EcardDetailInfo> iterator = listHeader.iterator();
        // Iterator.remove is used so that removing rows while looping is allowed. Because the
        // status row is always kept, the header has at least one row.
        while (iterator.hasNext()) {
            EcardDetailResq.EcardDetailInfo next =iterator.next();
            if (TextUtils.isEmpty(next.value)){
                iterator.remove();
            }
        }
        headerAdapter.setNewData(listHeader);

        return view;
    }


    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
        // Reads the same "argent" key, so the same argument bundle works for either fragment.
        resq = (EcardDetailResq) bundle.getSerializable("argent");
    }

    /**
     * A single callback, given the certificate id or "".
     */
    public interface OnClickDownloadListener{
        void onDownloadDisabilityClick(String certificateId);
    }
    public OnClickDownloadListener onClickBottomListener;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public DisabilityCarInfoFragment setOnClickDownloadListener(OnClickDownloadListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
