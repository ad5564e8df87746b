/*
 * Sends props and commands from JavaScript to the webview component's view manager. The "src" prop
 * goes to setSrc and other props go to the base delegate. The commands "backward", "forward" and
 * "reload" each call the method of the same name.
 */
package com.facebook.react.viewmanagers;

import android.view.View;
import androidx.annotation.Nullable;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class DHRTNWebViewComponentManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & DHRTNWebViewComponentManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public DHRTNWebViewComponentManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "src":
        // Null passes through as an unset source; any other value is taken as a String.
        mViewManager.setSrc(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // None of the three commands reads args, and a command name that matches no case is ignored.
    switch (commandName) {
      case "backward":
        mViewManager.backward(view);
        break;
      case "forward":
        mViewManager.forward(view);
        break;
      case "reload":
        mViewManager.reload(view);
        break;
    }
  }
}
