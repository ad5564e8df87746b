/*
 * Gives the app fresh instances of four page behaviors through one shared service object. Each
 * call builds a new handler, so asking twice yields two separate objects; the image and video
 * choosers are not offered here.
 */
package com.garneren.lib.hybrid.eh.router;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.eh.behavior.BrowseFileBehavior;
import com.garneren.lib.hybrid.eh.behavior.CallPhoneBehavior;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.hybrid.eh.behavior.PreviewPhotoBehavior;

/** Hands out the hybrid extension's behaviors, one new object a call, for the app to register. */
public final class HybridBehaviorService {
    private static final HybridBehaviorService INSTANCE = new HybridBehaviorService();

    public static HybridBehaviorService getInstance() {
        return INSTANCE;
    }

    public BehaviorHandler GetUserInfoBehaviorObject() {
        return new GetUserInfoBehavior();
    }

    public BehaviorHandler CallPhoneBehaviorObject() {
        return new CallPhoneBehavior();
    }

    public BehaviorHandler PreviewPhotoBehaviorObject() {
        return new PreviewPhotoBehavior();
    }

    public BehaviorHandler BrowseFileBehaviorObject() {
        return new BrowseFileBehavior();
    }
}
