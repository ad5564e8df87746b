package scanlogin;

import com.eldero.jmportal.android.app.scanlogin.StatusEntity;

import view.BaseView;

/**
 * 【描述】
 * 扫码登录view
 */
public interface ScanLoginView extends BaseView {

    /**
     * 扫码权限结果
     * @param isSuccess
     * @param url
     * @param msg
     */
    void showScanAuthResult(boolean isSuccess, String url, String msg);
    /**
     * 扫码状态结果
     * @param isSuccess
     * @param msg
     */
    void showScanCodeStatus(boolean isSuccess, StatusEntity entity, String msg);

    /**
     * Jis 扫码权限结果
     * @param isSuccess
     * @param url
     * @param msg
     */
    void showJisScanAuthResult(boolean isSuccess, String url, String msg);
}
