/*
 * Wraps another RequestBody and passes its content type and length through unchanged. During
 * writeTo it routes the delegate's bytes through a counting sink that calls the listener after
 * each chunk written.
 */
package com.garneren.lib.authnet.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** A request body that reports to an UploadListener how much of it has been written. */
public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final UploadListener listener;

    public CountingRequestBody(RequestBody delegate, UploadListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. An unknown length of -1 keeps the fraction at 0 and done at
        // false, since the count never equals -1.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted only after the write succeeds, so a chunk whose write throws is never
                // reported.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // E.g. 2048 of 8192 bytes gives 0.25; done turns true only when the count
                    // reaches the total exactly.
                    listener.progress(total > 0 ? (float) written / total : 0f, written, total, written == total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        // The Okio buffer may still hold the last bytes; without this flush they would not reach
        // the sink, and the final, done progress call would not come.
        buffered.flush();
    }
}
