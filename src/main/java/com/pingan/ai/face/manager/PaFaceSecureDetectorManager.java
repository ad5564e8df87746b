/*
 * Wraps a native face liveness detector behind one process-wide instance. The native library is
 * loaded when the class initializes, and initialization, configuration, start, stop and release
 * are all native calls. Camera frames enter through detectPreviewFrame, which gates and checks
 * them in Java before handing them to a FaceControl. Frames are ignored until isInitSuccess is
 * true, and the first six frames after that are discarded.
 */
package com.pingan.ai.face.manager;

import android.app.Activity;
import android.content.Context;

import com.pingan.ai.FaceControl;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.view.AuroraView;

public final class PaFaceSecureDetectorManager {

  static {
    // This runs once during class initialization, before any native method here is used, and if
    // the library cannot be loaded the class fails to initialize and no instance is made.
    System.loadLibrary("face_nllvm");
  }

  private PaFaceSecureDetectorManager() {
  }

  public static PaFaceSecureDetectorManager getInstance() {
    return Holder.INSTANCE;
  }

  public static class Holder {

    /**
     * The instance is created when Holder is first initialized, normally on the first getInstance
     * call.
     */
    public static final PaFaceSecureDetectorManager INSTANCE = new PaFaceSecureDetectorManager();
  }

  // 是否开始活体检测
  public boolean isHasStart = false;

  // 人脸检测接口
  public OnPaFaceDetectorListener listener;

  // 初始化是否成功
  public boolean isInitSuccess = false;

  // 最多丢弃的帧数
  public static final int lossFrameNum = 6;
  // 丢弃帧数
  public int lossFrame = 0;

  /**
   * Every accepted frame goes to this object, and frames are silently skipped if this public field
   * is set to null.
   */
  public FaceControl mControl = new FaceControl();

  /**
   * 初始化人脸检测
   *
   * @param context 上下文
   * @return 是否初始化成功
   */
  public native boolean initFaceDetector(Context context);

  /**
   * 初始化人脸检测，加载指定目录下的模型
   *
   * @param context 上下文
   * @param dirPath 模型存储目录
   * @return 是否初始化成功
   */
  public native boolean initFaceDetector(Context context, String dirPath);

  /**
   * 拷贝模型到指定目录
   *
   * @param context 上下文
   * @param dirPath 模型存储目录
   * @return 是否拷贝成功
   */
  public native boolean copyModel(Context context, String dirPath);

  //是否开启屏幕亮度调节
  public native void setScreenBrightnessEnable(Activity activity, boolean b);

  //设置logger是否开启
  public native void setLoggerEnable(boolean b);

  //设置接口回调
  public native void setOnFaceDetectorListener(OnPaFaceDetectorListener listener);

  //设置极光view
  public native void setAuroraBg(AuroraView view);

  // 开始活体检测
  public native void startFaceDetect();

  // 停止活体检测
  public native void stopFaceDetect();

  //设置相机输入数据，进行人脸活体检测
  public void detectPreviewFrame(int frameType, byte[] inputByte, int cameraOri, int thermalType, int width, int height) {

    // Frames that arrive before initialization is marked successful do not advance the discard
    // counter.
    if (!isInitSuccess) return;

    //丢弃前 lossFrameNum 帧后再开始检测
    if (lossFrame < lossFrameNum) {
      // With lossFrame starting at 0, the calls that see 0 through 5 are dropped, so the seventh
      // call after initialization is the first one validated and passed on.
      lossFrame++;
      return;
    }
    // Validation runs only after the discard window, so malformed frames among the first six are
    // dropped without an exception, and an orientation or thermal type of zero is accepted.
    if (inputByte == null || cameraOri < 0 || thermalType < 0 || width <= 0 || height <= 0) {
      throw new IllegalArgumentException("the yuvInfo is illegal,please check it : "
          + (inputByte != null ? inputByte.length : 0) + " ; cameraMode : "
          + cameraOri + " ; cameraOri : "
          + thermalType + " ; cameraWidth : "
          + width + " ; cameraHeight : "
          + height);
    }

    if(mControl!=null){
      // Height is passed before width here, the reverse of this method's own parameter order.
      mControl.detectFrame(frameType,inputByte,cameraOri,thermalType,height,width);
    }
  }

  // 配置活体检测模式
  public native void setLiveFaceConfig(String config);

  // 释放模型,资源
  public native void release();

  /**
   * SDK 名称
   *
   * @return SDK 名称
   */
  public String getSDKName() {
    // These getters return fixed literals and do not query the native library.
    return "PAFaceSDK";
  }

  /**
   * SDK 版本号
   *
   * @return SDK 版本号
   */
  public String getVersion() {
    return "4.12.5.1";
  }

  /**
   * SDK 版本时间
   *
   * @return SDK 版本时间
   */
  public String getVersionTime() {
    return "4.12.5.1_20240410";
  }
}
