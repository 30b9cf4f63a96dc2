package com.pelnono.library.upload.listener.impl.model;

/**
 * One progress report of an upload or download: bytes done so far, the total length (-1 when
 * unknown) and whether the transfer has ended. Sent as Message.obj to ProgressHandler.
 */
public class ProgressModel {

    public final long currentBytes;
    public final long contentLength;
    public final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
