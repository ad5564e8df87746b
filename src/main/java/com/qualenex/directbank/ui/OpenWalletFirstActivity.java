/*
 * Collects occupation and identity details as the first step of opening a wallet, then passes them
 * to OpenWalletSecondActivity. onCreate sets the layout and then calls initData, which loads
 * top-level and per-group occupation arrays from resources, binds the first spinner and fills the
 * identity fields from the PageRouter params. Choosing a top-level occupation rebinds the second
 * spinner with the group at the same index. On submit, checkInput must pass; then the selected
 * positions index the value arrays, the dates lose their hyphens, and the map from
 * PageRouter.getParams() receives the new entries and is handed to navigateWithData.
 */
package com.qualenex.directbank.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;

import app.common.ToastUtil;

import router.PageRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenWalletFirstActivity extends BaseFragmentActivity {
    private Spinner occupationSpinner;
    private Spinner secondOccupationSpinner;
    /**
     * Holds the eight sub-occupation key arrays in resource order, so the entry at index p belongs
     * to top-level position p; valueGroups below is the matching list of codes.
     */
    List<String[]> keyGroups = new ArrayList<>();
    List<String[]> valueGroups = new ArrayList<>();
    /**
     * occupationKeys are bound to the first spinner, and occupationValues supplies the WorkCode
     * for the same position, so both arrays must have the same length and order.
     */
    String[] occupationKeys, occupationValues;
    String[] occupationKeys1, occupationKeys2, occupationKeys3, occupationKeys4, occupationKeys5, occupationKeys6, occupationKeys7, occupationKeys8;
    String[] occupationValues1, occupationValues2, occupationValues3, occupationValues4, occupationValues5, occupationValues6, occupationValues7, occupationValues8;
    private TextView nameView, idView, sexView, effectiveDateView, effectiveStartView;
    private EditText addressView;

    private void initData() {
        occupationKeys = getResources().getStringArray(R.array.occupation_key);
        occupationValues = getResources().getStringArray(R.array.occupation_value);
        occupationKeys1 = getResources().getStringArray(R.array.occups1_key);
        occupationKeys2 = getResources().getStringArray(R.array.occups2_key);
        occupationKeys3 = getResources().getStringArray(R.array.occups3_key);
        occupationKeys4 = getResources().getStringArray(R.array.occups4_key);
        occupationKeys5 = getResources().getStringArray(R.array.occups5_key);
        occupationKeys6 = getResources().getStringArray(R.array.occups6_key);
        occupationKeys7 = getResources().getStringArray(R.array.occups7_key);
        occupationKeys8 = getResources().getStringArray(R.array.occups8_key);
        // The order of these adds fixes the index mapping used by the spinner listener and by
        // submit; with only eight groups, a top-level position of 8 or more would make
        // keyGroups.get throw IndexOutOfBoundsException.
        keyGroups.add(occupationKeys1);
        keyGroups.add(occupationKeys2);
        keyGroups.add(occupationKeys3);
        keyGroups.add(occupationKeys4);
        keyGroups.add(occupationKeys5);
        keyGroups.add(occupationKeys6);
        keyGroups.add(occupationKeys7);
        keyGroups.add(occupationKeys8);
        occupationValues1 = getResources().getStringArray(R.array.occups1_value);
        occupationValues2 = getResources().getStringArray(R.array.occups2_value);
        occupationValues3 = getResources().getStringArray(R.array.occups3_value);
        occupationValues4 = getResources().getStringArray(R.array.occups4_value);
        occupationValues5 = getResources().getStringArray(R.array.occups5_value);
        occupationValues6 = getResources().getStringArray(R.array.occups6_value);
        occupationValues7 = getResources().getStringArray(R.array.occups7_value);
        occupationValues8 = getResources().getStringArray(R.array.occups8_value);
        valueGroups.add(occupationValues1);
        valueGroups.add(occupationValues2);
        valueGroups.add(occupationValues3);
        valueGroups.add(occupationValues4);
        valueGroups.add(occupationValues5);
        valueGroups.add(occupationValues6);
        valueGroups.add(occupationValues7);
        valueGroups.add(occupationValues8);
        // findViewById only finds these views because onCreate calls setContentView before
        // initData.
        occupationSpinner = (Spinner) this.findViewById(R.id.spinnerOccupation);
        secondOccupationSpinner = (Spinner) this.findViewById(R.id.spinnerOccupation2);
        bindSpinner(occupationSpinner, occupationKeys);
        nameView = (TextView) findViewById(R.id.tvName);
        idView = (TextView) findViewById(R.id.tvID);
        sexView = (TextView) findViewById(R.id.tvSex);
        effectiveDateView = (TextView) findViewById(R.id.tvEffective);
        effectiveStartView = (TextView) findViewById(R.id.tvEffective_start);
        addressView = (EditText) findViewById(R.id.etAdress);
        // The previous page must put RealName, IdNo, Sex, Effective, IdentEffectiveDate and
        // address into the params; a missing key makes get return null and the toString call
        // throw.
        nameView.setText(PageRouter.getParams().get("RealName").toString());
        idView.setText(PageRouter.getParams().get("IdNo").toString());
        sexView.setText(PageRouter.getParams().get("Sex").toString());
        effectiveDateView.setText(PageRouter.getParams().get("Effective").toString());
        effectiveStartView.setText(PageRouter.getParams().get("IdentEffectiveDate").toString());
        addressView.setText(PageRouter.getParams().get("address").toString());
        // Refill the second spinner with the sub-occupations of the selected group
        occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing position 2 binds occupationKeys3, whose codes are
                // valueGroups.get(2).
                bindSpinner(secondOccupationSpinner, keyGroups.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, which looks up its views.
        setContentView(R.layout.snx_activity_open_wallet_first);
        initData();
        setupTitleBar("开通我的钱包", 0);
        findViewById(R.id.btSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    Map<String, Object> params = PageRouter.getParams();
                    // Both codes are read by the spinners' current positions: with the first
                    // spinner at 0 and the second at 3, WorkCode is occupationValues[0] and
                    // OccupaType is occupationValues1[3].
                    params.put("WorkCode", occupationValues[occupationSpinner.getSelectedItemPosition()]);
                    params.put("OccupaType", valueGroups.get(occupationSpinner.getSelectedItemPosition())[secondOccupationSpinner.getSelectedItemPosition()]);
                    // Every hyphen is removed, so a hyphen-separated date is sent as digits only;
                    // the start date below is converted the same way.
                    params.put("IdTime", effectiveDateView.getText().toString().replace("-", ""));
                    params.put("IdentEffectiveDate", effectiveStartView.getText().toString().replace("-", ""));
                    params.put("Address", addressView.getText().toString());
                    navigateWithData(OpenWalletSecondActivity.class, params);
                }
            }
        });
    }

    /**
     * Checks name, ID number, sex, validity date and address in that order, shows a toast for the
     * first empty one and returns false; true means all five hold text.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(idView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入身份证");
            return false;
        }
        if (TextUtils.isEmpty(sexView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入性别");
            return false;
        }
        if (TextUtils.isEmpty(effectiveDateView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入身份证有效期");
            return false;
        }
        if (TextUtils.isEmpty(addressView.getText().toString())) {
            ToastUtil.showToast(activity, "请输入居住地址");
            return false;
        }
        return true;
    }
}
