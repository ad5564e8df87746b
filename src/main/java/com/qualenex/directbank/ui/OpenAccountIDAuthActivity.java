/*
 * Collects identity-document details for account opening, validates them, and passes them with the
 * intent's session extras to FaceActivity. Three chained spinners load region lists in two steps:
 * GetTransRedisToken.do returns a token name, which queryRegionList sends to NationOrRegionQry.do,
 * and an index of 1, 2 or 3 picks the spinner that receives the list. A selection in spinner1
 * loads spinner2, and a selection in spinner2 loads the issuing-authority spinner, whose region
 * code is submitted as NationOrRegion. When the result page sets AppConfig.openAccountFinished,
 * onResume clears the flag and closes this screen with a Type 6 result.
 */
package com.qualenex.directbank.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.qualenex.directbank.BaseFragmentActivity;
import com.qualenex.directbank.R;
import com.qualenex.directbank.bean.CityBean;
import com.qualenex.directbank.context.AppContextHolder;

import app.common.DatePickerDialog;
import app.common.ImageFileLoader;
import app.common.JsonUtil;
import app.common.ToastUtil;
import app.media.util.ImageFileUtil;

import config.AppConfig;

import core.network.http.api.ApiCallback;

import androidx.core.app.ActivityCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OpenAccountIDAuthActivity extends BaseFragmentActivity {

    String address = "";
    /**
     * Holds "男", "女" or "" as returned by parseSex, and is sent as the "Sex" entry on submit.
     */
    String sex = "";
    private TextView nameText;
    private TextView idNumberText;
    private TextView birthdayText;
    private TextView endDateText;
    private TextView startDateText;
    private ImageView frontImageView;
    private ImageView backImageView;
    /**
     * Created in onCreate after initViews, so it is still null while the listeners are registered;
     * they read it only when a date field is clicked.
     */
    private DatePickerDialog datePickerHelper;

    private Spinner spinner1;
    /**
     * Each adapter stays null until its NationOrRegionQry.do response arrives; bindSpinnerList's
     * return value replaces it on every reload.
     */
    private ArrayAdapter spinner1Adapter;
    private Spinner spinner2;
    private ArrayAdapter spinner2Adapter;
    private Spinner issuingAuthoritySpinner;
    private ArrayAdapter spinner3Adapter;

    public OpenAccountIDAuthActivity() {
        new Handler();
    }

    private void initViews() {
        AppContextHolder.context = getIntent().getStringExtra("Token");
        nameText = findViewById(R.id.etName);
        idNumberText = findViewById(R.id.etID);
        birthdayText = findViewById(R.id.tvBirthday);
        endDateText = findViewById(R.id.etEffective);
        startDateText = findViewById(R.id.etEffective_start);
        frontImageView = findViewById(R.id.ivFront);
        backImageView = findViewById(R.id.ivBack);
        longTimeCheckBox = findViewById(R.id.longTime);
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        issuingAuthoritySpinner = findViewById(R.id.spinner3);

        nameText.setText(getIntent().getStringExtra("RealName"));
        idNumberText.setText(getIntent().getStringExtra("IdNo"));
        // Sex and birthday come from the ID number at setup and are recomputed from the current
        // ID field on submit.
        sex = parseSex(idNumberText.getText().toString());
        // parseBirthday reads up to index 13, so it needs at least 14 characters; the guard keeps
        // shorter text from throwing at setup.
        if (idNumberText.getText().toString().length() >= 14) {
            birthdayText.setText(parseBirthday(idNumberText.getText().toString()));
        }
        findViewById(R.id.btSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idNo = idNumberText.getText().toString();
                sex = parseSex(idNo);
                // An ID shorter than 14 characters clears the birthday, so checkInputs then stops
                // with the missing-birthday toast.
                birthdayText.setText(idNo.length() >= 14 ? parseBirthday(idNo) : "");
                // The recompute runs before validation, so an ID edited after setup is checked and
                // sent with matching sex and birthday.
                if (!checkInputs()) return;

                // 带数据跳转到面部识别页面
                Map<String, String> data = new HashMap<>();

                data.put("IdNo", idNumberText.getText().toString());
                data.put("RealName", nameText.getText().toString());
                data.put("Sex", sex);
                data.put("address", address);
                // When long-term is checked, "长期" replaces the date; the checkbox listener has
                // already emptied endDateText, and checkInputs skips the end-date checks.
                data.put("Effective", longTimeCheckBox.isChecked() ? "长期" : endDateText.getText().toString());
                data.put("IdentEffectiveDate", startDateText.getText().toString());
                //读取签发机关
                data.put("NationOrRegion",(
                        (CityBean.NationOrRegionListBean)spinner3Adapter.getItem(
                                issuingAuthoritySpinner.getSelectedItemPosition()
                ) ).getRegionCode());

                data.put("Token", getIntent().getStringExtra("Token"));
                data.put("phone", getIntent().getStringExtra("phone"));
                data.put("DeptId", getIntent().getStringExtra("DeptId"));

                data.put("ChannelId", getIntent().getStringExtra("ChannelId"));
                data.put("DeptName", getIntent().getStringExtra("DeptName"));

                data.put("classname",OpenAccountIDAuthActivity.this.getClass().getName());

                navigateWithData(FaceActivity.class,data);
            }

        });

        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerHelper.showForView(v);
            }
        });

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerHelper.showForView(v);
            }
        });

        // Checking the box clears and locks the end date. Unchecking it only unlocks the field, so
        // the user must pick a date again.
        longTimeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    endDateText.setClickable(false);
                    endDateText.setText("");
                    endDateText.setFocusable(false);
                } else {
                    endDateText.setClickable(true);
                    endDateText.setFocusable(true);
                }
            }
        });
        // Starts the chain: region id "1" with index 1 fills spinner1 with the top-level list.
        fetchRedisToken("1",1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityBean.NationOrRegionListBean nationOrRegionList= (CityBean.NationOrRegionListBean) spinner1Adapter.getItem(position);
                // The selected region's code becomes the RegionId for spinner2's list. Choosing
                // the placeholder sends its code "-1".
                fetchRedisToken(nationOrRegionList.getRegionCode(),2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CityBean.NationOrRegionListBean nationOrRegionList= (CityBean.NationOrRegionListBean) spinner2Adapter.getItem(position);
                fetchRedisToken(nationOrRegionList.getRegionCode(),3);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches a token name before every region query, then passes regionId and index through to
     * queryRegionList. Nothing further runs unless onSuccess is called.
     */
    private void fetchRedisToken(String regionId, int index) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("ChannelId", getIntent().getStringExtra("ChannelId"));
        data.put("Token", getIntent().getStringExtra("Token"));
        data.put("DeptId", getIntent().getStringExtra("DeptId"));

        apiClient.request("GetTransRedisToken.do", data, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String rdsTokenName = JsonUtil.optStringValue(data, "_RdsTokenName");
                queryRegionList(regionId,rdsTokenName,index);
            }
        }, true);
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing one message. The name,
     * ID, birthday and issuing authority must be present, then the start date, then the end date
     * unless long-term is checked.
     */
    private boolean checkInputs() {
        if(TextUtils.isEmpty(nameText.getText().toString())){
            Toast.makeText(activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(idNumberText.getText().toString())){
            Toast.makeText(activity, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(birthdayText.getText().toString())){
            Toast.makeText(activity, "请选择出生年月日", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Position 0 is the "请选择" placeholder. When no list is bound, Spinner reports -1
        // (INVALID_POSITION), so both cases are rejected.
        if(issuingAuthoritySpinner.getSelectedItemPosition() <= 0){
            Toast.makeText(activity, "请输入签发机关", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(startDateText.getText().toString())){
            Toast.makeText(activity, "请选择身份证有效开始日期", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // "-" becomes "/" before parsing; for example, "2020-05-01" is read as 2020/05/01 at
            // midnight. The start date must not be after today.
            Date endDate = new Date(startDateText.getText().toString().replaceAll("-", "/"));
            // Today is formatted as yyyy/MM/dd and parsed again, which drops the time of day. A
            // start or end date equal to today therefore passes both comparisons.
            Date now = new Date(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
            if (endDate.after(now)) {
                ToastUtil.showToast(activity, "身份证有效开始日期不能选择当前时间之后的日期，请重新选择");
                return false;
            }
        }
        if(!longTimeCheckBox.isChecked()){
            if(TextUtils.isEmpty(endDateText.getText().toString())){
                Toast.makeText(activity, "请选择身份证有效到期日期", Toast.LENGTH_SHORT).show();
                return false;
            }else {
                Date endDate = new Date(endDateText.getText().toString().replaceAll("-", "/"));
                Date now = new Date(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
                // The end date may be today or later; a date before today fails.
                if (endDate.before(now)) {
                    ToastUtil.showToast(activity, "身份证有效到期日期不能选择当前时间之前的日期，请重新选择");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Takes characters 6–9 as the year, 10–11 as the month and 12–13 as the day. For example,
     * "123456" + "19900307" + "…" gives "1990-03-07". Input shorter than 14 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String parseBirthday(String idNumberString) {
        String rest = idNumberString.substring(6);
        String year = rest.substring(0, 4);
        rest = idNumberString.substring(10);
        String month = rest.substring(0, 2);
        rest = idNumberString.substring(12);
        String day = rest.substring(0, 2);
        return year + "-" + month + "-" + day;
    }

    /**
     * Only 18-character IDs with a digit at index 16 are read; any other gives "".
     */
    public String parseSex(String idNumberString) {
        if (idNumberString.length() == 18 && Character.isDigit(idNumberString.charAt(16))) {
            // 第17位标识性别，奇数为男性，偶数为女性
            int sexCode = Integer.parseInt(idNumberString.substring(16, 17));
            // For example, '3' at index 16 gives 3 % 2 = 1, which returns "男".
            if (sexCode % 2 == 0) {
                return "女";
            } else {
                return "男";
            }
        } else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews calls findViewById, so the layout must be inflated first.
        setContentView(R.layout.snx_activity_open_account_idauth);
        initViews();
        setupTitleBar("上传证件照片", 0);
        datePickerHelper = new DatePickerDialog(this);
        //申请相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ) {
            // The request uses request code 1; opening the screen does not wait for the user's
            // answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从结果页返回时 AppConfig.openAccountFinished 为 true
        if (AppConfig.openAccountFinished) {
            // The flag is cleared before goBack so it is used once and does not close this screen
            // again when another instance resumes.
            AppConfig.openAccountFinished = false;
            goBack();
        }
    }

    /**
     * Returns the incoming intent, which keeps its original extras, with "result" set to
     * {"Type":"6"} and result code 200, then finishes the activity.
     */
    @Override
    public void goBack() {
        Intent intent = getIntent();
        JSONObject returnJson = new JSONObject();
        JsonUtil.putObject(returnJson, "Type", "6");
        intent.putExtra("result", returnJson.toString());
        setResult(200, intent);
        finish();
    }
    /**
     * Puts a "-1" / "请选择" placeholder at position 0 of a non-null list; a null list goes to
     * bindSpinnerList unchanged. Index 1 binds spinner1, 2 binds spinner2 and 3 binds the
     * issuing-authority spinner; any other index is ignored.
     */
    private void queryRegionList(String regionId, String rdsTokenName, int index) {
        Map<String, String> data = new HashMap<>();
        data.put("ChannelId", getIntent().getStringExtra("ChannelId"));
        data.put("Token", getIntent().getStringExtra("Token"));
        data.put("DeptId", getIntent().getStringExtra("DeptId"));
        data.put("_RdsTokenName", rdsTokenName);
        data.put("RegionId", regionId);

        apiClient.request("NationOrRegionQry.do", data, new ApiCallback<CityBean>() {
            @Override
            public void onSuccess(CityBean data) {
                List<CityBean.NationOrRegionListBean> nationOrRegionList = data.getNationOrRegionList();
                if(nationOrRegionList!=null) {
                    nationOrRegionList.add(0,new CityBean.NationOrRegionListBean("-1","请选择"));
                }
                if(index==1){
                    spinner1Adapter = bindSpinnerList(spinner1, nationOrRegionList);
                }else if(index==2){
                    spinner2Adapter = bindSpinnerList(spinner2, nationOrRegionList);
                }else if(index==3){
                    spinner3Adapter = bindSpinnerList(issuingAuthoritySpinner, nationOrRegionList);
                }
            }
        }, true);
    }
    private static final int IMG_INDEX_FRONT = 1;
    private static final int IMG_INDEX_BACK = 2;

    private String frontImagePath;
    private String backImagePath;
    /**
     * -1 means no capture is pending. onImagePicked acts only when the value is IMG_INDEX_FRONT or
     * IMG_INDEX_BACK.
     */
    private int pendingImageType = -1;// 当前正在进行拍摄的图片索引
    private CheckBox longTimeCheckBox;

    /**
     * Routes the picked file to the slot named by pendingImageType. The slot's previous file is
     * deleted before being replaced, so each side keeps only its latest image, which is then shown
     * in that side's ImageView.
     */
    @Override
    public void onImagePicked(String imageFilePath) {
        switch (pendingImageType) {

            case IMG_INDEX_FRONT: {
                if (frontImagePath != null) {
                    ImageFileUtil.deleteImage(appContext, frontImagePath);
                }
                frontImagePath = imageFilePath;
                ImageFileLoader.loadImageFile(frontImageView, frontImagePath);
            }
            break;

            case IMG_INDEX_BACK: {
                if (backImagePath != null) {
                    ImageFileUtil.deleteImage(appContext, backImagePath);
                }
                backImagePath = imageFilePath;
                ImageFileLoader.loadImageFile(backImageView, backImagePath);
            }
            break;
        }
    }
}
