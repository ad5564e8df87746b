/*
 * The view manager side of the webview component: a nullable src setter plus three navigation
 * commands that take no arguments.
 */
package com.facebook.react.viewmanagers;

import android.view.View;
import androidx.annotation.Nullable;

public interface DHRTNWebViewComponentManagerInterface<T extends View> {
  void setSrc(T view, @Nullable String value);
  void backward(T view);
  void forward(T view);
  void reload(T view);
}
