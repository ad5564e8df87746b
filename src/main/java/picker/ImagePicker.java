package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.qualenex.directbank.CropActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import router.PageRouter;

/**
 * Takes a photo (request 1001) or picks one from the gallery (1002) for a screen. A picker of type 1
 * sends the picture through {@link CropActivity} and hands back the cropped file's path.
 */
public class ImagePicker {
    private static final String AUTHORITY = "com.eldero.jmportal.android.app.FileProvider";
    private final Activity activity;
    private int type;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public int getType() {
        return type;
    }

    private File newImageFile(String prefix) {
        File dir = new File(activity.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /** Opens the camera, which writes the photo to the path returned. */
    public String takePhotoPath() {
        File photo = newImageFile("photo_");
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1001);
        return photo.getAbsolutePath();
    }

    public void openGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1002);
    }

    /** Opens the crop page for the picture and gives the path the cropped image is saved to. */
    public String resolvePath(int requestCode, Uri picture) {
        String output = newImageFile("crop_").getAbsolutePath();
        Map<String, Object> data = new HashMap<>();
        data.put("InputUri", picture);
        data.put("OutputPath", output);
        PageRouter.navigate(activity, CropActivity.class, data);
        return output;
    }
}
