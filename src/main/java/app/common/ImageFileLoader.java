package app.common;

import android.widget.ImageView;

import com.qualenex.directbank.R;

import java.io.File;

import imageloader.ImageRequestManager;

public class ImageFileLoader {
    public static void loadImageFile(ImageView target, String path){
        if(target.getDrawable() == null) {
            ImageRequestManager.with(target.getContext())
                    .load(new File(path))
                    .placeholder(R.mipmap.error_load)
                    .error(R.mipmap.error_load)
                    .into(target);
        }else{
            ImageRequestManager.with(target.getContext())
                    .load(new File(path))
                    .error(R.mipmap.error_load)
                    .into(target);
        }
    }
}
