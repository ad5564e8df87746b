/*
 * Base activity for the SDK screens. onCreate sets the layout from getLayoutId, copies the title,
 * text and back-icon colors and the status-bar style from EsscSDK, and then calls the subclass's
 * baseInit, so subclasses can already read the color fields there. On folded devices the window is
 * narrowed to a 9:16 width taken from the screen height, both at creation and on each
 * configuration change. getResources pins the font scale to 1, and helper methods apply the stored
 * colors to views, open other SDK activities and show toasts.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.StateViewUtil;

@Keep
public abstract class ESSCBaseActivity extends AppCompatActivity {

    //标题颜色色值
    @Keep
    protected String mTitleColor;
    //标题文字色值
    @Keep
    protected String mTextColor;
    //返回颜色色值
    @Keep
    protected String mBackIconColor;

    @Keep
    public ESSCBaseActivity() {
    }

    /**
     * 设置layout id
     */
    @Keep
    abstract public int getLayoutId();

    /**
     * 内容view初始化
     */
    @Keep
    abstract public void baseInit(Bundle savedInstanceState);

    @Keep
    private void setContent() {
    }

    /**
     * 设置布局，折叠屏下按16:9调整窗口宽度
     */
    @Keep
    private void setRootView() {
        int layoutID = getLayoutId();

        // On a folded device the width becomes height/16*9; for example a 2000 px tall display
        // gives (int)(2000/16.0*9) = 1125 px.
        if (ScreenUtil.isDeviceFolded(this)) {
            // A layout id of zero or less means no content view is set and the window is not
            // resized.
            if (layoutID <= 0) return;

            WindowManager.LayoutParams attr = getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenHeight = dm.heightPixels;
            attr.width = (int) (screenHeight / 16.0f * 9);
            getWindow().setAttributes(attr);
        } else {
            if (layoutID <= 0) return;
        }
        setContentView(layoutID);
    }

    /**
     * 根据SDK配置设置状态栏字体深浅
     */
    @Keep
    private void setStateLight() {

        // When true, SYSTEM_UI_FLAG_VISIBLE clears every UI flag, including the light-status-bar
        // flag, so the status-bar icons stay light.
        if (EsscSDK.getInstance().getStateLight()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            //设置状态栏字体颜色为暗色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Keep
    @Override
    public Resources getResources() {
        // Forces a font scale of 1 so that system font settings cannot enlarge SDK text. For
        // example, a user scale of 1.3 is reset to 1 and resources come from a fresh configuration
        // context.
        Resources res = super.getResources();
        try {
            Configuration config = res.getConfiguration();
            DisplayMetrics metrics = res.getDisplayMetrics();
            //非默认值
            if (config.fontScale != 1) {
                config.fontScale = 1;

                final Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                //解决字体大小和手机设置的关系。在手机一些设置下，
                //会导致应用内显示的字体不等比例放大，而是显示的特别大。
                metrics.scaledDensity = metrics.density * config.fontScale;
            }
        } catch (Exception e) {
            // On any failure the error is logged and whatever res holds at that point is returned.
            LogUtils.e("fontsize", e.toString() + "");
        }

        return res;
    }

    @Keep
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;
        // Unfolded devices get back the full display width, which undoes an earlier 9:16
        // narrowing.
        if (ScreenUtil.isDeviceFolded(this)) {
            attr.width = (int) (screenHeight / 16.0f * 9);
        } else {
            attr.width = dm.widthPixels;
        }
        getWindow().setAttributes(attr);
    }

    @Keep
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setRootView();
        //初始化
        initESSCTitle();

        baseInit(savedInstanceState);
    }

    /**
     * 设置ESSC标题颜色
     */
    @Keep
    private void initESSCTitle() {
        try {
            if (EsscSDK.getInstance() != null) {
                LogUtils.e("正常----");
                // All three colors are copied here once. Later changes in EsscSDK do not reach an
                // activity that is already created.
                mTitleColor = EsscSDK.getInstance().getTitleColor();
                mTextColor = EsscSDK.getInstance().getTextColor();
                mBackIconColor = EsscSDK.getInstance().getBackIconColor();
                //state
                setStateLight();
            }
            //titlecolor
            if (mTitleColor != null) {
                LogUtils.e("titleColor不空----");
                // Color.parseColor throws on an invalid string. The catch below then logs the
                // error and leaves the status view uncolored.
                StateViewUtil.setSVColor(this, Color.parseColor(mTitleColor));
            }
        } catch (Exception e) {
            LogUtils.e("titleError", e.toString());
        }
    }

    /**
     * set title background color
     *
     * @param view
     */
    @Keep
    public void setTitleandStateColor(View view) {
        // mTitleColor must be a parseable color string; a null or bad value makes parseColor throw
        // here, so callers check it first.
        view.setBackgroundColor(Color.parseColor(mTitleColor));
    }

    @Keep
    public void setBackIconColor(ImageView iv, int Back) {
        // Back is a drawable resource id; the wrapped drawable is tinted with mBackIconColor,
        // which must be parseable.
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(Back));
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(mBackIconColor)));
        iv.setImageDrawable(drawable);
    }

    /**
     * set text color
     *
     * @param tvlist
     */
    @Keep
    public void setTextsColor(TextView... tvlist) {
        // An empty argument list changes nothing.
        for (TextView tv : tvlist) {
            tv.setTextColor(Color.parseColor(mTextColor));
        }
    }


    @Keep
    public void openActivity(Class<? extends ESSCBaseActivity> cls) {
        openActivity(cls, null);
    }

    @Keep
    public void openActivity(Class<? extends ESSCBaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity without extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    @Keep
    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Keep
    public void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 返回键直接关闭页面
     */
    @Keep
    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        //判断是否点击的是返回键
        if (key == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back-key event finishes the screen; repeats from a held key (repeat
            // count > 0) go to the default handling.
            finish();
            return true;
        } else {
            return super.onKeyDown(key, event);
        }
    }


}
