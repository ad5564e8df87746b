/*
 * Stand-in for the face liveness SDK's colour-light background view, a vendor SDK that no registry
 * serves: a plain view.
 */
package com.pingan.ai.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AuroraView extends View {
    public AuroraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
