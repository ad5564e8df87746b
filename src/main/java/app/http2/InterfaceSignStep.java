/*
 * Bridges the sign and gateway POSTs of an InterfaceRequest. On success it puts the signature
 * under "sign" in the envelope map that was already signed, then calls requestGateway with an
 * InterfaceResultCallback that reads back this step's callback and request. Failures go straight
 * to the caller.
 */
package app.http2;

import java.util.Map;

import callback.ResultCallback;

public class InterfaceSignStep extends ResultCallback<String> {
  public final Map params;
  public final ResultCallback callback;
  public final InterfaceRequest request;

  public InterfaceSignStep(InterfaceRequest request, Map params, ResultCallback callback) {
    this.request = request;
    this.params = params;
    this.callback = callback;
  }

  @Override
  public void onFail(int code, String error) {
    if (callback != null) {
      callback.onFail(code, error);
    }
  }

  @Override
  public void onSuccess(String result) {
    params.put("sign", result);
    request.requestGateway(params, new InterfaceResultCallback(InterfaceSignStep.this));
  }
}
