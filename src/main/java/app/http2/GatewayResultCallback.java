/*
 * Final stage of a GatewayRequest call. Failures go to the caller's callback kept on the sign
 * step. On success the gateway data is handed over, first run through Sm2Strings.decryptString
 * with the request's token when the request was built with encryption on.
 */
package app.http2;

import crypto.sm2.Sm2Strings;

import callback.ResultCallback;

public class GatewayResultCallback extends ResultCallback<String> {
  public final GatewaySignStep signStep;

  public GatewayResultCallback(GatewaySignStep signStep) {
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
    if (GatewayRequest.isEncrypt(signStep.request)) {
      if (signStep.callback != null) {
        signStep.callback.onSuccess(Sm2Strings.decryptString(result, GatewayRequest.getToken(signStep.request)));
      }
    } else {
      if (signStep.callback != null) {
        signStep.callback.onSuccess(result);
      }
    }
  }
}
