/*
 * Launches the system content picker for images as soon as it is created, then turns the returned
 * content uris into local files and answers their absolute paths to its caller. Several pictures
 * may be picked only when the maximum is above 1. The maximum is forced to 1 while the static
 * head-image flag is set.
 */
package com.garneren.lib.picture.pictureSelect;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

import app.util.FileUtils2;

/**
 * Picks up to "maxCount" pictures from the device's albums (the system picker) and answers their
 * local file paths under "images".
 */
public class NewPictureSelectActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_COUNT = "maxCount";
    public static final String EXTRA_IMAGES = "images";
    private static final int REQUEST_PICK = 1;
    /** Set by a page picking a head image: one picture, whatever count is asked. */
    private static boolean isHeadImg;

    /**
     * The flag is static, so it holds for every later pick until it is set back to false.
     */
    public static void setIsHeadImg(boolean headImg) {
        isHeadImg = headImg;
    }

    public static void actionStart(Activity activity, int requestCode, int maxCount) {
        start(activity, NewPictureSelectActivity.class, requestCode, maxCount);
    }

    /**
     * Package-private so a subclass can launch itself with the same extra.
     */
    static void start(Activity activity, Class<? extends Activity> screen, int requestCode, int maxCount) {
        activity.startActivityForResult(new Intent(activity, screen).putExtra(EXTRA_MAX_COUNT, maxCount), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the picker is already open and its result still
        // arrives here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-select answer comes as clip data, a single pick as the intent's data uri.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = maxCount();
        ArrayList<String> images = new ArrayList<>();
        for (Uri uri : uris) {
            // Files are resolved only while fewer than max are kept. A uri that fails to resolve
            // takes no slot, so with max 2 and picks A, B, C where B fails, A and C are kept.
            File file = images.size() < max ? FileUtils2.getFileFromUri(this, uri) : null;
            if (file != null) {
                images.add(file.getAbsolutePath());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_IMAGES, images));
        finish();
    }

    private int maxCount() {
        // Without the extra the maximum is 1.
        return isHeadImg ? 1 : getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
    }
}
