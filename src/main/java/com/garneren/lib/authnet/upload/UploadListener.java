package com.garneren.lib.authnet.upload;

/** Progress of an upload: the fraction, the bytes written, the total and whether it is done. */
public interface UploadListener {
    void progress(float val, long bytesRead, long contentLength, boolean done);
}
