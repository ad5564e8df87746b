/*
 * Opens PictureVideoPlayActivity for a video from a JSON request, preferring virtualSrc over src.
 * Both branches set the same extras except video_path. Any exception is swallowed and the callback
 * is never called, so the page gets no reply.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.luck.video.lib.PictureVideoPlayActivity;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

/**
 * 播放视频
 */
public class PlayVideoBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String param, CallBackFunction func, NativeResponse response) {
        try {
            Gson gson = new Gson();
            PlayVideoBean data = gson.fromJson(param, PlayVideoBean.class);
            // When both fields are set virtualSrc wins; when both are null nothing starts.
            if (data.virtualSrc != null) {
                String[] parts = data.virtualSrc.split("data://fh5ios.com");
                Intent intent = new Intent(context, PictureVideoPlayActivity.class);
                intent.putExtra("video_path", parts[parts.length - 1]);
                intent.putExtra("video_play_mode", 1);
                intent.putExtra("video_use_mode", 100);
                context.startActivity(intent);
            } else if (data.src != null) {
                Intent intent = new Intent(context, PictureVideoPlayActivity.class);
                intent.putExtra("video_path", data.src);
                intent.putExtra("video_play_mode", 1);
                intent.putExtra("video_use_mode", 100);
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static class PlayVideoBean {
        @SerializedName("src")
        public String src;

        @SerializedName("virtualSrc")
        public String virtualSrc;
    }
}
