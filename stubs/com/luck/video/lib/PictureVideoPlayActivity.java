/*
 * Stand-in for the video player screen of the picture-selector's video module (com.luck.video.lib),
 * which no registry serves: plays "video_path" (a URL or a file path) in a full-screen VideoView
 * with media controls and closes when it ends. The play and use modes are accepted, not applied.
 */
package com.luck.video.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("video_path");
        if (path == null || path.isEmpty()) {
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
        video.setOnCompletionListener(mp -> finish());
        video.start();
    }
}
