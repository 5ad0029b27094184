/*
 * Stand-in for the MultiThreadDownload library's progress record (no registry serves that
 * library): the bytes received so far and the length the server announced.
 */
package com.aspsine.multithreaddownload;

public class DownloadInfo {
    volatile long finished;
    volatile long length;

    public long getFinished() {
        return finished;
    }

    public long getLength() {
        return length;
    }

    public int getProgress() {
        return length > 0 ? (int) (finished * 100 / length) : 0;
    }
}
