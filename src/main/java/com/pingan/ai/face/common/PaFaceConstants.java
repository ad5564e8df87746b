/*
 * Groups the integer codes used by the face detector into four nested holders, each in its own
 * range: 1001 to 1006 for motion types, 2001 to 2024 for environmental prompts, 3001 to 3006 for
 * interruption causes, and 4001 for completion. Every constructor throws
 * UnsupportedOperationException, so none of these classes can be instantiated and they serve only
 * as holders of static constants.
 */
package com.pingan.ai.face.common;

/**
 * Every field here is a compile-time constant, so callers compile the values into their own code,
 * and changing a number means recompiling that code.
 */
public class PaFaceConstants {

  public PaFaceConstants() {
    throw new UnsupportedOperationException();
  }

  /**
   * The six head-angle codes 2005 to 2010 share one prompt text but keep distinct values, so yaw,
   * roll and pitch stay separate, each in two directions.
   */
  public static class EnvironmentalTips {

    // 正常状态
    public static final int NORMAL = 2001;

    // 未检测到人脸
    public static final int NO_FACE = 2002;

    // 检测到多张人脸
    public static final int MULTI_FACE = 2003;

    // 请将人脸移至引导框内
    public static final int FACE_NO_CENTER = 2004;

    // 请调整头部角度
    public static final int FACE_YAW_LEFT = 2005;

    // 请调整头部角度
    public static final int FACE_YAW_RIGHT = 2006;

    // 请调整头部角度
    public static final int FACE_ROLL_LEFT = 2007;

    // 请调整头部角度
    public static final int FACE_ROLL_RIGHT = 2008;

    // 请调整头部角度
    public static final int FACE_PITCH_UP = 2009;

    // 请调整头部角度
    public static final int FACE_PITCH_DOWN = 2010;

    // 环境太暗
    public static final int TOO_DARK = 2011;

    // 环境太亮
    public static final int TOO_BRIGHT = 2012;

    // 图像太模糊
    public static final int TOO_FUZZY = 2013;

    // 请将手机离远一点
    public static final int TOO_CLOSE = 2014;

    // 请将手机靠近一点
    public static final int TOO_FAR = 2015;

    // 请不要张嘴
    public static final int MOUTH_OPEN_ERROR = 2016;

    // 请不要闭眼
    public static final int EYE_CLOSE_ERROR = 2017;

    // 请不要遮挡眼睛
    public static final int COVER_EYE = 2018;

    // 请不要遮挡嘴巴
    public static final int COVER_MOUTH = 2019;

    // 请不要遮挡人脸
    public static final int COVER_FACE = 2020;

    // 请使设备保持静止
    public static final int GRAVITY_POSE_ERROR = 2021;

    // 请回到检测区域内
    public static final int RETURN_TO_CENTER = 2022;

    // 请不要遮挡鼻子
    public static final int COVER_NOSE = 2023;

    // 请不要遮挡下巴
    public static final int COVER_CHIN = 2024;

    public EnvironmentalTips() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * These values start at 3001, so they do not overlap the prompt codes or the motion codes.
   */
  public static class InterruptType {

    // 静默活体检测失败
    public final static int SILENT_ERROR = 3001;

    // 极光活体检测失败
    public final static int AURORA_ERROR = 3002;

    // 追踪失败
    public final static int TRACKING_ERROR = 3003;

    // 动作检测失败
    public final static int ACTION_ERROR = 3004;

    // 动作拼接失败
    public final static int SPLICE_ERROR = 3005;

    // 极光请求参数非法
    public final static int AURORA_DATA_INVALID = 3006;

    public InterruptType() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * NORMAL here is 1001 while EnvironmentalTips.NORMAL is 2001, so the two NORMAL constants are
   * different numbers and cannot stand in for each other.
   */
  public static class MotionType {

    public final static int NORMAL = 1001;//静默活体

    public final static int OPEN_MOUTH = 1002;//张嘴

    public final static int BLINK_EYE = 1003;//眨眼

    public final static int SHAKE_HEAD = 1004;//摇头

    public final static int NOD_HEAD = 1005;//点头

    public final static int AURORA = 1006;//极光

    public MotionType() {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * ALL_DONE is the only value in the 4000 range.
   */
  public static class DetectComplete {

    public final static int ALL_DONE = 4001;

    public DetectComplete() {
      throw new UnsupportedOperationException();
    }
  }
}
