/*
 * Shows a full-width sheet at the bottom of the screen. From it the user can open an address in
 * one of the map apps named in mapList, or cancel. The list and address are kept both in fields
 * and in the fragment arguments. onCreateView restores them from the arguments when the fields are
 * empty, so a fragment rebuilt through the no-argument constructor keeps its data. Each map entry
 * hands the address and the host activity to MapUtil. With an empty address, a tap only closes the
 * sheet.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
@Keep
public class MapSelectDialog extends DialogFragment implements View.OnClickListener {
    @Keep
    private View mDialog;
    @Keep
    private TextView mTvMapGaode;
    @Keep
    private TextView mTvMapBaidu;
    @Keep
    private TextView mTvMapCancle;

    @Keep
    private ArrayList<String> mapList;
    @Keep
    private String mAddress;


    @Keep
    public MapSelectDialog() {
    }

    /**
     * Copies both values into the arguments as well as the fields. setArguments must run before
     * the fragment is attached, so show it only after construction.
     */
    @Keep
    public MapSelectDialog(ArrayList<String> mapList, String address) {
        this.mapList = mapList;
        this.mAddress = address;
        Bundle args = new Bundle();
        args.putStringArrayList("mapList", mapList);
        args.putString("address", address);
        setArguments(args);
    }

    @Keep
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reached when mapList is null, as after recreation. A null list passed to the constructor
        // also lands here and reads back null.
        if (mapList == null && getArguments() != null) {
            mapList = getArguments().getStringArrayList("mapList");
            mAddress = getArguments().getString("address");
        }
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            // BOTTOM gravity combined with MATCH_PARENT width anchors the sheet across the bottom
            // edge of the screen.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }

        mDialog = inflater.inflate(R.layout.essc_dialog_mapselect, container);


        initView(mDialog);

        return mDialog;
    }

    @Keep
    private void initView(View mDialog) {
        mTvMapGaode = (TextView) mDialog.findViewById(R.id.tv_map_gaode);
        mTvMapGaode.setOnClickListener(this);
        mTvMapBaidu = (TextView) mDialog.findViewById(R.id.tv_map_baidu);
        mTvMapBaidu.setOnClickListener(this);
        mTvMapCancle = (TextView) mDialog.findViewById(R.id.tv_map_cancle);
        mTvMapCancle.setOnClickListener(this);
        // A null or empty list leaves both entries as the layout defines them. Otherwise each
        // entry shows only if its key is present; for example, ["gd"] shows tv_map_gaode and hides
        // tv_map_baidu.
        if (mapList != null && mapList.size() > 0) {
            if (mapList.contains("gd")) {
                mTvMapGaode.setVisibility(View.VISIBLE);
            } else {
                mTvMapGaode.setVisibility(View.GONE);
            }
            if (mapList.contains("bd")) {
                mTvMapBaidu.setVisibility(View.VISIBLE);
            } else {
                mTvMapBaidu.setVisibility(View.GONE);
            }
        }
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sets the size again once the dialog is started, so full width and wrap-content
            // height hold. The transparent background removes the default frame behind the layout.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        }
    }

    @Keep
    @Override
    public void onClick(View v) {
        // Both map entries and cancel fall through to dismiss, whether or not a map was opened.
        // Any other view id returns without closing.
        if (v.getId() == R.id.tv_map_gaode) {
            LogUtils.e("gaode");
            if (!TextUtils.isEmpty(mAddress)) {
                MapUtil.openGaoDeMap(mAddress, getActivity());
            }
        } else if (v.getId() == R.id.tv_map_baidu) {
            LogUtils.e("baidu");

            if (!TextUtils.isEmpty(mAddress)) {
                MapUtil.openBaiDuMap(mAddress, getActivity());
            }

        } else if (v.getId() != R.id.tv_map_cancle) {
            return;
        }
        dismiss();
    }
}
