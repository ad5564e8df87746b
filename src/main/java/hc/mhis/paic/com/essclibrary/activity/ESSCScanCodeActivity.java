/*
 * Scan screen that hosts a CaptureFragment and returns the decoded text to the activity that
 * started it. baseInit binds the toolbar and applies the base colors, installs the fragment with a
 * custom camera layout and a decode callback, registers the screen in EsscSDK under the key "scan"
 * and starts listening to the light sensor. onStart binds the torch toggle inside the fragment's
 * view, and the sensor listener shows that toggle only in dim light. Success and failure both end
 * with RESULT_OK and a ScanCodeReultBean under "scanresult", so the caller tells them apart by its
 * code.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import hc.mhis.paic.com.essclibrary.scancode.activity.CodeUtils;

/**
 * 扫码页面，环境较暗时显示手电筒开关
 */
@Keep
public class ESSCScanCodeActivity extends ESSCBaseActivity implements View.OnClickListener {
    @Keep
    private ImageView mScIvBack;         //返回
    @Keep
    private RelativeLayout mScToolbar;   //toolbar
    @Keep
    private TextView mScTvTitle;         //标题
    @Keep
    private TextView mTvLight;           //手电筒开关

    //扫码Fragment
    @Keep
    private CaptureFragment captureFragment;
    @Keep
    private SensorManager mSensorManager;
    /**
     * Tracks the torch state this screen last requested; each tap on the toggle flips it.
     */
    @Keep
    private boolean isOpen = false;

    @Keep
    public ESSCScanCodeActivity() {
    }

    @Keep
    @Override
    public int getLayoutId() {
        return R.layout.essc_activity_scancode;
    }

    @Keep
    @Override
    public void baseInit(Bundle savedInstanceState) {
        initView();
        initScanCode();
        // Registering under "scan" replaces any activity stored earlier under that same key.
        EsscSDK.addDestoryActivity(this, "scan");
        initSensorManager();
    }

    /**
     * 注册传感器
     */
    @Keep
    private void initSensorManager() {
        //获取光强传感器实例
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        //注册传感器
        mSensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /*
     获得了光照强度值
     */
    @Keep
    private SensorEventListener listener = new SensorEventListener() {
        @Keep
        @Override
        public void onSensorChanged(SensorEvent event) {

            // values[0] of a light sensor is illuminance in lux.
            float mLux = event.values[0];
            // mTvLight is null until onStart binds it, so readings before that are ignored.
            if (mTvLight != null) {
                // Below 80 lux the toggle is shown; for example 50 lux shows it and 80 lux hides
                // it.
                if (mLux < 80) {
                    //判断此时的环境是否较暗,亮度值低于80则显示开关标志
                    mTvLight.setVisibility(View.VISIBLE);
                } else {
                    //判断此时的环境是否较亮，亮度值不低于80隐藏开关标志
                    mTvLight.setVisibility(View.GONE);
                }
            }
        }

        @Keep
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    /**
     * 初始化扫码功能
     */
    @Keep
    private void initScanCode() {
        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.essc_camera);
        // The callback must be set before the fragment is committed so that every decode result
        // reaches analyzeCallback.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Keep
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        /**
         * 成功回调
         */
        @Keep
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.e("scan", "成功" + result);
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Code "001" marks success and carries the decoded text.
            bundle.putSerializable("scanresult", new ScanCodeReultBean("001", result));
            resultIntent.putExtras(bundle);
            // setResult runs before finish so the result is handed to the caller when the screen
            // closes.
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        /**
         * 失败回调
         */
        @Keep
        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Code "002" with an empty string marks failure; RESULT_OK is still returned, so the
            // caller has to check the code.
            bundle.putSerializable("scanresult", new ScanCodeReultBean("002", ""));
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
            LogUtils.e("scan", "失败");
        }
    };

    /**
     * 初始化组件
     */
    @Keep
    private void initView() {
        mScIvBack = findViewById(R.id.sc_iv_back);
        mScIvBack.setOnClickListener(this);
        mScToolbar = findViewById(R.id.sc_toolbar);
        mScTvTitle = findViewById(R.id.tv_sctitle);
        // The color fields were filled in the base onCreate before baseInit, so they can be
        // applied here.
        initTitleTextColor();
    }

    /**
     * 初始化titleTextColor
     */
    @Keep
    private void initTitleTextColor() {
        //title color
        if (!TextUtils.isEmpty(mTitleColor))
            setTitleandStateColor(mScToolbar);
        //text color
        if (!TextUtils.isEmpty(mTextColor))
            setTextsColor(mScTvTitle);
        //back
        if (!TextUtils.isEmpty(mBackIconColor))
            setBackIconColor(mScIvBack, R.mipmap.essc_iv_back);
    }

    @Keep
    @Override //OnClick
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_iv_back) {
            finish();
        } else if (id == R.id.tv_light) {
            // The new state is saved only after CodeUtils.isLightEnable is called with it.
            boolean open = !isOpen;
            CodeUtils.isLightEnable(open);
            isOpen = open;
        }
    }

    @Keep
    @Override
    public void onStart() {
        super.onStart();
        //动态绑定一些点击事件
        if (captureFragment != null) {
            // The torch toggle belongs to the fragment's view, not to this activity's layout, so
            // it is looked up here once the fragment view exists; getView() must not be null at
            // this point.
            mTvLight = captureFragment.getView().findViewById(R.id.tv_light);
            mTvLight.setOnClickListener(this);
        }
    }

    @Keep
    @Override
    public void onDestroy() {
        if (mSensorManager != null)
            mSensorManager.unregisterListener(listener);
        super.onDestroy();
    }

    @Keep
    @Override
    public void onPause() {
        super.onPause();
        //中断:结束就直接关闭
        if (isFinishing()) {
            LogUtils.e("scanDestory");
            //关闭手电筒
            CodeUtils.isLightEnable(false);
            if (mSensorManager != null)
                mSensorManager.unregisterListener(listener);
        } else {
            LogUtils.e("scanPause");
        }
    }

    /**
     * 跳转扫描
     */
    @Keep
    public static void toScanActivity(Activity context) {
        Intent intent = new Intent(context, ESSCScanCodeActivity.class);
        // Request code 0x01 (1): the caller's onActivityResult receives this code together with
        // the "scanresult" extra.
        context.startActivityForResult(intent, 0x01);
    }
}
