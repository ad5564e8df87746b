/*
 * Routes props set on the fabric demo view to its view manager: "text" goes to setText, and any
 * other prop falls through to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;
import androidx.annotation.Nullable;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class DHRTNFabricDemoManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & DHRTNFabricDemoManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public DHRTNFabricDemoManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "text":
        // A null value means the prop was unset and is passed on as null; any other value is cast
        // to String.
        mViewManager.setText(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
