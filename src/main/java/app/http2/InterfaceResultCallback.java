/*
 * Last stage of an InterfaceRequest call. Failures go to the caller's callback kept on the sign
 * step. Successful data is passed on as is, or first decrypted with Sm2Strings.decryptString under
 * the request's token when needEncrypt was set.
 */
package app.http2;

import crypto.sm2.Sm2Strings;

import callback.ResultCallback;

public class InterfaceResultCallback extends ResultCallback<String> {
  public final InterfaceSignStep signStep;

  public InterfaceResultCallback(InterfaceSignStep signStep) {
    this.signStep = signStep;
  }

  @Override
  public void onFail(int code, String error) {
    if (signStep.callback != null) {
      signStep.callback.onFail(code, error);
    }
  }

  @Override
  public void onSuccess(String result) {
    if (InterfaceRequest.isEncrypt(signStep.request)) {
      if (signStep.callback != null) {
        signStep.callback.onSuccess(Sm2Strings.decryptString(result, InterfaceRequest.getToken(signStep.request)));
      }
    } else {
      if (signStep.callback != null) {
        signStep.callback.onSuccess(result);
      }
    }
  }
}
