/*
 * Lets a page pick media from the gallery and answers with what was chosen. The handler reads the
 * limit, opens the picker and returns; the page's callback fires later from the picker's result
 * listener, with the chosen files on success and code -1 on cancel. mimeType and answer are the
 * hooks a subclass overrides, as GetVideoBehavior does to pick videos and answer file paths
 * instead of Base64.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;
import android.util.Base64;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.picture.PictureImageEngine;
import kotlin.io.FilesKt;

/**
 * PASC.app.chooseImage: {"count": n} opens the gallery for at most n images (9 without it) and
 * answers the chosen ones as Base64; a cancelled choice answers code -1.
 */
public class ChooseImageBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        // 9 stays when data is empty, not JSON, or has a "count" that is not a number; {"count":
        // 3} allows at most three picks.
        int count = 9;
        try {
            JsonObject json = gson.fromJson(data, JsonObject.class);
            if (json != null && json.has("count")) {
                count = json.get("count").getAsInt();
            }
        } catch (RuntimeException ignored) {
        }
        PictureSelector.create(context).openGallery(mimeType()).setImageEngine(new PictureImageEngine())
                .setMaxSelectNum(count).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> chosen = new ArrayList<>();
                        // One unreadable file fails the whole answer: the partial list is dropped
                        // and code -1 carries that read error's message.
                        try {
                            for (LocalMedia media : result) {
                                chosen.add(answer(media));
                            }
                            response.data = chosen;
                        } catch (IOException e) {
                            response.code = -1;
                            response.message = e.getMessage();
                        }
                        function.onCallBack(gson.toJson(response));
                    }

                    @Override
                    public void onCancel() {
                        response.code = -1;
                        response.message = "用户已取消";
                        function.onCallBack(gson.toJson(response));
                    }
                });
    }

    protected int mimeType() {
        return SelectMimeType.ofImage();
    }

    protected String answer(LocalMedia media) throws IOException {
        // Reads the whole file into memory; NO_WRAP keeps the Base64 on one line with no line
        // breaks, so it sits as a single JSON string.
        return Base64.encodeToString(FilesKt.readBytes(new File(media.getRealPath())), Base64.NO_WRAP);
    }
}
