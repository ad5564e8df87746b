package com.pingan.business.face.platform.iview;

import com.garneren.lib.authnet.resp.PinganFaceCertResp;

/** A face screen as FaceComparePresenter reports to it. */
public interface IFaceCompareView {
    void faceAndIdComparisonFail(String code, String msg);

    void faceAndIdComparisonSuccForRegist(PinganFaceCertResp resp);
}
