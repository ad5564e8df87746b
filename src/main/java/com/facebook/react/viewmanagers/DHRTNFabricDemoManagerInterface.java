/*
 * What the demo view manager must offer its delegate: a single nullable text setter.
 */
package com.facebook.react.viewmanagers;

import android.view.View;
import androidx.annotation.Nullable;

public interface DHRTNFabricDemoManagerInterface<T extends View> {
  void setText(T view, @Nullable String value);
}
