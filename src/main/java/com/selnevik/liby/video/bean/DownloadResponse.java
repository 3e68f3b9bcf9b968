package com.selnevik.liby.video.bean;

import java.io.InputStream;

/**
 * An opened HTTP body and the length the server gave for it (-1 when unknown).
 */
public final class DownloadResponse {
    public final InputStream inputStream;
    public final long contentLength;

    public DownloadResponse(InputStream inputStream, long contentLength) {
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }
}
