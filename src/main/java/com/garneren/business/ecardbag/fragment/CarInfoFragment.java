/*
 * Shows the full details of one electronic certificate from an EcardDetailResq that setArguments
 * reads out of the fragment arguments, so setArguments has to run before onCreateView, which reads
 * that object throughout. onCreateView inflates the layout and loads the background image with
 * Glide. It fills the bottom list with the response's metadata rows and the header list with up to
 * five rows it builds itself, dropping any row whose value is empty. A download button appears
 * only for certain certificate names. Its click passes certificateId to the registered
 * OnClickDownloadListener, which picks one of two callbacks by name.
 */
package com.garneren.business.ecardbag.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garneren.business.bike.R;
import com.garneren.business.ecardbag.adapter.EcardDetialAdapter;
import com.garneren.business.ecardbag.adapter.HeaderAdapter;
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
public class CarInfoFragment extends BaseFragment {

    private ImageView bgImg;
    /**
     * Adapter for the lower list; it shows resq.ecardMetaDataVOList unchanged.
     */
    private EcardDetialAdapter buttomAdapter;//证照信息
    /**
     * Adapter for the upper list; it shows the rows built in onCreateView.
     */
    private HeaderAdapter headerAdapter;//持有人信息
    private PaRecyclerView rcvButtom;
    private PaRecyclerView rcvHeader;
    private RelativeLayout headerllt;
    private TextView download;

    /**
     * Certificate data taken from the arguments under the key "argent"; every view in onCreateView
     * is filled from it.
     */
    private EcardDetailResq resq;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root does not get layout params
        // generated from a container.
        View view = inflater.inflate(R.layout.pasc_ecard_fragment_info, null);
        bgImg = view.findViewById(R.id.bg_img);
        Glide.with(getContext()).load(resq.bgimgUrl.url).into(bgImg);
        rcvButtom = view.findViewById(R.id.rcv_buttom);
        rcvHeader = view.findViewById(R.id.rcv_header);
        headerllt = view.findViewById(R.id.header_llt);
        download = view.findViewById(R.id.download);
        // "营业执照" must match the whole name, while the other two only need to appear inside it; a
        // name such as "结婚证（副本）" still shows the button.
        if (resq!=null && (resq.name.equals("营业执照") || resq.name.contains("结婚证") || resq.name.contains("不动产权证"))) {
            download.setVisibility(View.VISIBLE);
        }else {
            download.setVisibility(View.GONE);
        }

        headerAdapter = new HeaderAdapter(getContext());
        buttomAdapter = new EcardDetialAdapter(getContext());


        // With vertical scrolling turned off, each list does not scroll by itself.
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
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered the click does nothing; certificateId stays "" when
                // resq is null.
                if (onClickBottomListener!=null){
                    String certificateId="";
                    if (resq!=null){
                        certificateId = resq.certificateId;
                    }
                    // Uses the same name tests as the visibility rule: business licence and
                    // real-estate names go to onDownloadClick, marriage names go to
                    // onDownloadMerrtClick, and any other name sends nothing.
                    if (resq.name.equals("营业执照") || resq.name.contains("不动产权证")){
                        onClickBottomListener.onDownloadClick(certificateId);
                    }else if (resq.name.contains("结婚证")){
                        onClickBottomListener.onDownloadMerrtClick(certificateId);
                    }


                }
            }
        });

        rcvHeader.setAdapter(headerAdapter);
        rcvButtom.setAdapter(buttomAdapter);

        List<EcardDetailResq.EcardDetailInfo> listButtom = resq.ecardMetaDataVOList;
        buttomAdapter.setNewData(listButtom);

        //拼凑一下header的数据
        EcardDetailResq.EcardDetailInfo detailInfo = new EcardDetailResq.EcardDetailInfo();
        // The first header row has no label, only configValue.
        detailInfo.value = resq.configValue;// 证 照的value

        EcardDetailResq.EcardDetailInfo detailInfo1 = new EcardDetailResq.EcardDetailInfo();
        detailInfo1.name = "证书持有人";
        detailInfo1.value = resq.userName;

        EcardDetailResq.EcardDetailInfo detailInfo2 = new EcardDetailResq.EcardDetailInfo();
        detailInfo2.name = "证书持有人编号";
        detailInfo2.value = resq.certificateHolderCode;

        EcardDetailResq.EcardDetailInfo detailInfo3 = new EcardDetailResq.EcardDetailInfo();
        detailInfo3.name = "登记时间";
        detailInfo3.value = resq.issueDate;

        EcardDetailResq.EcardDetailInfo detailInfo4 = new EcardDetailResq.EcardDetailInfo();
        detailInfo4.name = "登记机构";
        detailInfo4.value = resq.deptName;

        // The order of these adds fixes the order of rows in the header.
        List<EcardDetailResq.EcardDetailInfo> listHeader = new ArrayList<>();
        listHeader.add(detailInfo);
        listHeader.add(detailInfo1);
        listHeader.add(detailInfo2);
        listHeader.add(detailInfo3);
        listHeader.add(detailInfo4);

        //去掉为空的
        Iterator<EcardDetailResq.EcardDetailInfo> iterator = listHeader.iterator();
        // Removing through the Iterator avoids the ConcurrentModificationException that
        // list.remove would cause inside a for-each. For example, an empty certificateHolderCode
        // leaves four rows.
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
        // Overriding setArguments sets resq as soon as the arguments are attached, before any view
        // is created.
        resq = (EcardDetailResq) bundle.getSerializable("argent");
    }

    /**
     * Callbacks for the two download kinds, each given the certificate id.
     */
    public interface OnClickDownloadListener{
        void onDownloadClick(String certificateId);

        void onDownloadMerrtClick(String certificateId);
    }
    public OnClickDownloadListener onClickBottomListener;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CarInfoFragment setOnClickDownloadListener(OnClickDownloadListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
