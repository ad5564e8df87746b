/*
 * Submits face-and-ID certification for registration in two request variants and relays the result
 * to an IFaceCompareView. Each subscription's Disposable is collected, and onDestroy disposes them
 * all and drops the view. Every callback checks the view for null, so results arriving after
 * destroy are ignored. Upload progress is received but not used.
 */
package com.pingan.business.face.platform.presenter;

import android.content.Context;

import com.garneren.lib.authnet.UserBiz;
import com.garneren.lib.authnet.UserBizV2;
import com.garneren.lib.authnet.resp.BaseRespV2Observer;
import com.garneren.lib.authnet.resp.PinganFaceCertResp;
import com.garneren.lib.authnet.upload.UploadListener;
import com.pingan.business.face.platform.iview.IFaceCompareView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FaceComparePresenter implements IPresenter {

  private CompositeDisposable disposables = new CompositeDisposable();

  private IFaceCompareView faceCompareView;

  public FaceComparePresenter(IFaceCompareView faceCompareView) {
    this.faceCompareView = faceCompareView;
  }

  @Override
  public void onDestroy() {
    // A disposed CompositeDisposable also disposes anything added later, so requests started after
    // onDestroy are cancelled as soon as they subscribe.
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    faceCompareView = null;
  }

  /**
   * Legacy variant: uploads the raw delta bytes with the user's name, card number, mobile and
   * place code.
   */
  public void pinganFaceCertFromRegist(Context context, byte[] deltaData, String userName, String cardNum, String mobileNum, String placeCode) {
    UserBiz.pinganFaceCertFromRegist(context, deltaData, userName, cardNum, mobileNum, placeCode, new UploadListener() {
      @Override
      public void progress(float val, long bytesRead, long contentLength, boolean done) {
      }
    }).subscribe(new BaseRespV2Observer<PinganFaceCertResp>() {
      @Override
      public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // Registering the subscription lets onDestroy cancel the request while it is in flight.
        disposables.add(disposable);
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        // The null check covers a result that arrives after onDestroy cleared the view.
        if (faceCompareView != null) {
          faceCompareView.faceAndIdComparisonFail(errorCode, errorMsg);
        }
      }

      @Override
      public void onSuccess(PinganFaceCertResp response) {
        if (faceCompareView != null) {
          faceCompareView.faceAndIdComparisonSuccForRegist(response);
        }
      }
    });
  }

  /**
   * V2 variant sends no face bytes, only an order number, sdkNo and validity time with the user
   * fields; it reports to the same two view callbacks as the legacy variant.
   */
  public void pinganFaceCertFromRegistV2(Context context, String userName, String cardNum, String mobileNum, String orderNumber,
                                         String sdkNo, String vaildTime) {
    UserBizV2.pinganFaceCertFromRegist(context, userName, cardNum, mobileNum, orderNumber, sdkNo, vaildTime, new UploadListener() {
      @Override
      public void progress(float val, long bytesRead, long contentLength, boolean done) {
      }
    }).subscribe(new BaseRespV2Observer<PinganFaceCertResp>() {
      @Override
      public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        // Same cancellation hookup as the legacy variant.
        disposables.add(disposable);
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        if (faceCompareView != null) {
          faceCompareView.faceAndIdComparisonFail(errorCode,errorMsg);
        }
      }

      @Override
      public void onSuccess(PinganFaceCertResp response) {
        if (faceCompareView != null) {
          faceCompareView.faceAndIdComparisonSuccForRegist(response);
        }
      }
    });
  }
}
