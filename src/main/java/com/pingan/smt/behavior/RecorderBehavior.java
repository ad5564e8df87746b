/*
 * Drives voice input for the web page. The page sends "start", "stop" or "cancel", and results
 * come back as onStart, onStop and onError pushes to WebView handlers rather than through the
 * request callback. State is kept in fields, so one instance serves a whole session: lastMethod
 * holds the previous command, isCancel silences the empty result after a cancel, and
 * speechListener is the listener registered with the shared VoiceManager.
 */
package com.pingan.smt.behavior;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.lib.base.permission.PermissionUtils;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.log.PascLog;
import com.garneren.lib.pavoice.PaSpeechEngine;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.voice.BaseSpeechListener;
import com.garneren.lib.voice.IVoiceInitListener;
import com.garneren.lib.voice.VoiceManager;
import com.pingan.smt.bean.RecorderResultBean;

import java.io.Serializable;

import reactive.ResultConsumer;

public class RecorderBehavior implements BehaviorHandler, Serializable {
  private static final String TAG = "RecorderBehavior";
  private static final String START = "start";
  private static final String STOP = "stop";
  private static final String CANCEL = "cancel";
  private static final String ON_START = "onStart";
  private static final String ON_ERROR = "onError";
  private static final String ON_STOP = "onStop";
  private String lastMethod; //上一次调用语音的方法
  private PascWebviewActivity activity;
  private boolean isCancel; //是否取消语音输入
  /**
   * Sampled before each start's request. Recognition starts only if the permission was already
   * held and the request also reports granted, so a first-time grant starts nothing on that call.
   */
  private boolean isHavepermision;//是否已有录音权限
  private BaseSpeechListener speechListener;

  @Override
  public void handler(Context context, String data, final CallBackFunction function, final NativeResponse nativeResponse) {
    if (context instanceof PascWebviewActivity) {
      activity = (PascWebviewActivity) context;
    }
    if (activity == null) {
      return;
    }
    // data must parse to a non-null object with a "method" key, or this line throws.
    String method = new Gson().fromJson(data, RecorderBean.class).method;
    // lastMethod is seeded only by the first non-empty method. An empty method is acknowledged
    // with code 0 and changes nothing else.
    if (TextUtils.isEmpty(lastMethod) && !TextUtils.isEmpty(method)) {
      lastMethod = method;
    }
    if (TextUtils.isEmpty(method)) {
      nativeResponse.code = 0;
      function.onCallBack(new Gson().toJson(nativeResponse));
      return;
    }
    switch (method) {
      case START:
        isCancel = false;
        lastMethod = method;
        // Order matters: the old speech is destroyed first, then initSpeech sets the new engine
        // and listener, and only after that is permission checked and recognition started.
        VoiceManager.instance().destroySpeech();
        initSpeech(method, function, nativeResponse);
        isHavepermision = PermissionUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO);
        PermissionUtils.request(activity, Manifest.permission.RECORD_AUDIO)
            .subscribe(new ResultConsumer<Boolean>() {

              @Override
              public void accept(Boolean granted) throws Exception {
                if (isHavepermision && granted) {
                  initSpeech(context, new IVoiceInitListener() {
                    @Override
                    public void onInitSDKState(boolean success, Object initSDKInfo) {
                      if (success) {
                        VoiceManager.instance().startSpeech();
                      }
                    }
                  }, false);
                } else if (!granted){
                  nativeResponse.code = -1;
                  nativeResponse.message = "请开启权限";
                  activity.mWebviewFragment.mWebView.callHandler(ON_ERROR, new Gson().toJson(nativeResponse), new CallBackFunction() {
                    @Override public void onCallBack(String data) {

                    }
                  });
                }
              }
            });
        break;
      case CANCEL:
        // isCancel is raised before stopping, so a speechEnd(false) for this stop returns quietly
        // instead of pushing an empty onStop. The listener is then cleared both here and in
        // VoiceManager.
        isCancel = true;
        lastMethod = method;
        VoiceManager.instance().stopSpeech();//非callback回调
        speechListener = null;
        VoiceManager.instance().setSpeechListener(null);
        break;
      // For example, after "start" lastMethod is "start", so "stop" calls stopSpeech and the final
      // text arrives as onStop. A second "stop" finds lastMethod "stop" and pushes an empty
      // onStop.
      case STOP:
        isCancel = false;
        // If lastMethod is also "stop", or no listener is registered, no result will reach the
        // page, so an empty onStop is pushed directly.
        if (method.equals(lastMethod) || speechListener == null) {
          activity.mWebviewFragment.mWebView.callHandler(ON_STOP, "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
          });
        } else {
          VoiceManager.instance().stopSpeech();//执行到onResult才回调 因为onResult是在callback回调注册后 所以可以回调
        }
        lastMethod=method;
        break;
      case ON_START:
        lastMethod=method;
        break;
      case ON_ERROR:
        lastMethod=method;
        break;
      case ON_STOP:
        lastMethod=method;
        break;
    }
  }

  public void initSpeech(final Context context, IVoiceInitListener voiceInitListener, boolean isCustomMode) {
    VoiceManager.instance().initSpeech(context, voiceInitListener, isCustomMode);
  }

  /**
   * Sets up the recognition engine and builds the listener that turns speech events into page
   * pushes. nativeResponse is captured so that errors reuse it.
   */
  public void initSpeech(String method, final CallBackFunction function, final NativeResponse nativeResponse) {
    PaSpeechEngine paSpeechEngine = new PaSpeechEngine();
    paSpeechEngine.eos="1";
    paSpeechEngine.bos = "3";
    paSpeechEngine.sceneid="PAishenzhen";
    VoiceManager.instance().setSpeechEngine(paSpeechEngine);
    speechListener = new BaseSpeechListener() {
      @Override
      public void speechBegin() {
        super.speechBegin();
        Log.e(TAG, "speechBegin: ");
        RecorderResultBean recorderResultBean = new RecorderResultBean();
        recorderResultBean.text = "";
        activity.mWebviewFragment.mWebView.callHandler(ON_START, new Gson().toJson(recorderResultBean), new CallBackFunction() {
          @Override public void onCallBack(String data) {

          }
        });
      }

      @Override public void speechError(String errorCode, String errorMsg) {
        PascLog.e(TAG, "speechError: " + "code: " + errorCode + "msg: " + errorMsg);
        super.speechError(errorCode, errorMsg);
        // An error clears the listener everywhere, so the next "stop" takes the direct
        // empty-onStop path.
        speechListener = null;
        VoiceManager.instance().setSpeechListener(null);
        nativeResponse.code = -1;
        nativeResponse.message = errorMsg;
        activity.mWebviewFragment.mWebView.callHandler(ON_ERROR, new Gson().toJson(nativeResponse), new CallBackFunction() {
          @Override public void onCallBack(String data) {
          }
        });
      }

      @Override public void speechResult(String text, boolean isFinalResult) {
        super.speechResult(text, isFinalResult);
        PascLog.i(TAG, "speechResult: " + "text" + text+ " ,isFinalResult: "+isFinalResult);
        // Only final results reach the page, as onStop with the recognized text; partial results
        // are only logged.
        if (isFinalResult) {
          RecorderResultBean recorderResultBean = new RecorderResultBean();
          recorderResultBean.text = text;
          activity.mWebviewFragment.mWebView.callHandler(ON_STOP, new Gson().toJson(recorderResultBean), new CallBackFunction() {
            @Override public void onCallBack(String data) {
            }
          });
        }
      }


      @Override public void speechVolumeChanged(float val) {
        PascLog.i(TAG, "speechVolumeChanged: " + val);
        super.speechVolumeChanged(val);
      }

      @Override public void speechEnd(boolean isEnd) {
        super.speechEnd(isEnd);
        PascLog.i(TAG, "speechEnd: " + isEnd);
        // speechEnd(false) means no final text. Unless a cancel is pending, the page still gets an
        // onStop with empty text. A pending cancel flag is consumed by this one call.
        if (!isEnd) {
          if (isCancel) {
            isCancel = false;
            return;
          }
          //空结果
          RecorderResultBean recorderResultBean = new RecorderResultBean();
          recorderResultBean.text = "";
          activity.mWebviewFragment.mWebView.callHandler(ON_STOP, new Gson().toJson(recorderResultBean), new CallBackFunction() {
            @Override public void onCallBack(String data) {

            }
          });

        }
      }
    };
    VoiceManager.instance().setSpeechListener(speechListener);

  }

  public static class RecorderBean {
    @SerializedName("action") public String action;
    @SerializedName("method") public String method;

  }
}
