/*
 * Loads a local image file into an ImageView through Glide and uses the error_load image when
 * loading fails. If the view has no drawable yet, the same image is also shown as a placeholder
 * while loading; otherwise no placeholder is given.
 */
package app.common;

import android.widget.ImageView;

import com.qualenex.directbank.R;

import java.io.File;

import com.bumptech.glide.Glide;

public class ImageFileLoader {
    public static void loadImageFile(ImageView target, String path){
        if(target.getDrawable() == null) {
            Glide.with(target.getContext())
                    .load(new File(path))
                    .placeholder(R.mipmap.error_load)
                    .error(R.mipmap.error_load)
                    .into(target);
        }else{
            Glide.with(target.getContext())
                    .load(new File(path))
                    .error(R.mipmap.error_load)
                    .into(target);
        }
    }
}
