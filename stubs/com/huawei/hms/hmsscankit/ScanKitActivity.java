/*
 * Stand-in for HMS ScanKit's scan screen (served only by Huawei's repository). No camera engine:
 * it asks for an image (the kit's album scan), decodes it with ScanUtil.decodeWithBitmap and hands
 * the code back under ScanUtil.RESULT; no image or no code cancels.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.InputStream;

public class ScanKitActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HmsScan scan = null;
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                HmsScan[] found = bitmap == null ? new HmsScan[0] : ScanUtil.decodeWithBitmap(this, bitmap, null);
                scan = found.length > 0 ? found[0] : null;
            } catch (Exception e) {
                scan = null;
            }
        }
        if (scan != null) {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, scan));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
