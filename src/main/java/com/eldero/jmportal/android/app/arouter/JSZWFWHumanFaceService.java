package com.eldero.jmportal.android.app.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * description: 人脸识别功能接口类
 */
public interface JSZWFWHumanFaceService extends IProvider {
}
