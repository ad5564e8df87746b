/*
 * Routes a WebView page's file-upload requests either to a video picker or to a photo-source
 * dialog, and stores the page's result callback in a field first. Those callbacks are handed to
 * UploadFileUtils or UpLoadPicSelectDialog. Most other callbacks are declared native, so their
 * bodies are not written in Java: progress, title, geolocation and permission prompts, fullscreen
 * custom views, activity results, video poster and status bar. The Java side holds the state those
 * methods can reach: the progress bar, title view, host activity, WebView, fullscreen container
 * and the two upload callbacks. The host activity serves both as a Context and as the source of
 * the fragment manager that shows dialogs.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.annotation.Keep;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.dialog.UpLoadPicSelectDialog;
import hc.mhis.paic.com.essclibrary.utils.UploadFileUtils;

import java.util.List;

@Keep
public class EsscWebChromeClient extends WebChromeClient {

    @Keep
    private WebView mWebView;

    @Keep
    private Activity mActivity;

    @Keep
    private View customView;
    @Keep
    private FrameLayout fullscreenContainer;
    @Keep
    private CustomViewCallback customViewCallback;
    /**
     * One static instance, shared by every client, that makes a child fill its parent in width and
     * height.
     */
    @Keep
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Keep
    private ProgressBar progressBar;

    @Keep
    private TextView mtvTitle;

    /**
     * Single-Uri form of the page's result callback, set by the openFileChooser overloads; the
     * Uri-array form below is set by onShowFileChooser. Both are always passed on together.
     */
    @Keep
    private ValueCallback<Uri> mUploadCallbackBelow;
    @Keep
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Grants the request every resource it asked for, not a chosen subset.
     */
    private static void grantPermission(PermissionRequest request, List results) {
        request.grant(request.getResources());
    }

    /**
     * Steps back one history entry only when a WebView was supplied and it has history; otherwise
     * it does nothing.
     */
    private void goBackIfPossible(List results) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * The activity must be non-null by the time a file chooser opens, because it supplies both the
     * Context and the fragment manager.
     */
    public EsscWebChromeClient(ProgressBar pb, TextView tvTitle, Activity activity, WebView webView) {
        this.progressBar = pb;
        this.mtvTitle = tvTitle;
        this.mActivity = activity;
        this.mWebView = webView;
    }


    @Keep
    @Override
    public native void onProgressChanged(WebView view, int newProgress);

    @Keep
    @Override
    public native void onReceivedTitle(WebView view, String title);
    @Keep
    @Override
    public native void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback);
    @Keep
    @Override
    public native void onGeolocationPermissionsHidePrompt();

    @Keep
    @Override
    public native void onPermissionRequest(final PermissionRequest request);

    @Keep
    @Override
    public native void onPermissionRequestCanceled(PermissionRequest request);

    @Keep
    @Override
    public native void onShowCustomView(View view, CustomViewCallback callback);

    @Keep
    @Override
    public native void onHideCustomView();

    @Keep
    private native void showCustomView(View view, CustomViewCallback callback);

    @Keep
    public native void hideCustomView();



    @Keep
    private native void hightRequest(Intent data);

    @Keep
    private native void lowRequest(Intent data);

    @Keep
    public native void ErrorCancle();

    @Keep
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Keep
    private native void chooseAbove(int resultCode, Intent data);

    @Keep
    private native void chooseBelow(int resultCode, Intent data);



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before either branch so the picker or dialog gets the current callback.
        mUploadCallbackAboveL = filePathCallback;
        String acceptType = fileChooserParams.getAcceptTypes()[0];
        if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
            // The single-Uri callback passed here is whatever an earlier openFileChooser call left
            // in the field, and it may be null.
            UploadFileUtils.upLoadVideo(mActivity, mActivity, mUploadCallbackBelow, mUploadCallbackAboveL);
        } else {
            UpLoadPicSelectDialog dialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
            dialog.show(mActivity.getFragmentManager(), null);
        }
        return true;
    }

    /**
     * Single-Uri entry point with no type argument, so it always opens the photo-source dialog.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        LogUtils.e("openFileChoose", "openFileChoose(ValueCallback<Uri> uploadMsg)");
        mUploadCallbackBelow = uploadMsg;
        UpLoadPicSelectDialog dialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
        dialog.show(mActivity.getFragmentManager(), null);
    }

    @Keep
    public native void openFileChooser(ValueCallback uploadMsg, String acceptType);

    /**
     * Uses the same routing as onShowFileChooser, but on the single-Uri callback. The capture hint
     * is only logged.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        LogUtils.e("openFileChoose", "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)" + acceptType + "-->" + capture);
        mUploadCallbackBelow = uploadMsg;
        if (acceptType.contains("video")) {
            UploadFileUtils.upLoadVideo(mActivity, mActivity, mUploadCallbackBelow, mUploadCallbackAboveL);
        } else {
            UpLoadPicSelectDialog dialog = new UpLoadPicSelectDialog(mUploadCallbackBelow, mUploadCallbackAboveL);
            dialog.show(mActivity.getFragmentManager(), null);
        }
    }


    @Keep
    @Override
    public native Bitmap getDefaultVideoPoster();

    @Keep
    @Override
    public native View getVideoLoadingProgressView();

    @Keep
    public native void setStatusBarVisibility(boolean visible);

    @Keep
    public native void pauseKeepStatusBar();


    /**
     * A FrameLayout painted black when it is built. Its touch handling is declared native.
     */
    @Keep
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Keep
        @Override
        public native boolean onTouchEvent(MotionEvent event);

    }
}
