package upload;

/** The answer of an image upload. */
public interface UploadCallback {
    void onUploaded(String result);
}
