package com.garneren.lib.hybrid.eh.behavior;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * PASC.app.chooseVideo: {"count": n} opens the gallery for videos and answers the chosen files'
 * paths, which the page plays through PASC.app.playVideo.
 */
public class GetVideoBehavior extends ChooseImageBehavior {
    @Override
    protected int mimeType() {
        return SelectMimeType.ofVideo();
    }

    @Override
    protected String answer(LocalMedia media) {
        return media.getRealPath();
    }
}
