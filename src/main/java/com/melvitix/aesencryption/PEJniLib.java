/*
 * Thin Java front for a native library that is loaded when the class initializes: each public
 * method passes its arguments straight to a native method and returns that method's result
 * unchanged.
 */
package com.melvitix.aesencryption;

public class PEJniLib {

	// 加载本地加解密库
	static {
        System.loadLibrary("csii_AESTelecomModule_v1_0");
    }

	/**
	 * 对传入的aes加密字符串解密
	 * @param decrypt aes加密的字符串
	 * @return aes字符串解密后的结果
	 */
	public String decryptAes(String decrypt) {
		return aesNativeDecrypt(decrypt);
	}

	/**
	 * 由本地库根据传入的两个参数取值
	 */
	public String fetchNativeValue(String topActivity, String key) {
		return getNativeValue(topActivity,key);
	}

	/**
	 * Static, unlike the two instance methods, so the key mode can be set without an instance;
	 * only the native side reads mode and isCovered.
	 */
	public static void setAesKeyMode(int mode, boolean isCovered) {
		setNativeAesKeyMode(mode, isCovered);
	}

	private static native void setNativeAesKeyMode(int mode, boolean isCovered);

	private native String aesNativeDecrypt(String decrypt);
	private native String getNativeValue(String topActivity, String key);
}
