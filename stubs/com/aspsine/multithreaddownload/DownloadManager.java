/*
 * Stand-in for the MultiThreadDownload library's DownloadManager (no registry serves that
 * library). Each download runs on a thread of its own as one HTTP GET into the request's folder
 * under its title; a paused download is taken up again with a Range request where the server
 * allows it. Callbacks come on the main thread. Downloads are known by their tag until they
 * complete, fail or are cancelled.
 */
package com.aspsine.multithreaddownload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static DownloadManager instance;

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * No init call or configuration is needed before use, while the library expects
     * DownloadManager to be set up with a context and a configuration first.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(DownloadRequest request, String tag, CallBack callBack) {
        Task task = tasks.get(tag);
        if (task != null && task.running) {
            task.callBack = callBack;
            return;
        }
        task = new Task(request, tag, callBack, task != null ? task.info : new DownloadInfo());
        tasks.put(tag, task);
        task.running = true;
        new Thread(task, "download-" + tag).start();
    }

    public void pause(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.paused = true;
        }
    }

    public void pauseAll() {
        for (Task task : tasks.values()) {
            task.paused = true;
        }
    }

    public void cancelAll() {
        for (Task task : tasks.values()) {
            task.canceled = true;
        }
    }

    public DownloadInfo getDownloadProgress(String tag) {
        Task task = tasks.get(tag);
        return task != null ? task.info : null;
    }

    private class Task implements Runnable {
        final DownloadRequest request;
        final String tag;
        final DownloadInfo info;
        volatile CallBack callBack;
        volatile boolean running;
        volatile boolean paused;
        volatile boolean canceled;

        Task(DownloadRequest request, String tag, CallBack callBack, DownloadInfo info) {
            this.request = request;
            this.tag = tag;
            this.callBack = callBack;
            this.info = info;
        }

        @Override
        public void run() {
            File file = new File(request.getFolder(), request.getTitle().toString());
            post(new Event() { public void to(CallBack c) { c.onStarted(); } });
            post(new Event() { public void to(CallBack c) { c.onConnecting(); } });
            HttpURLConnection connection = null;
            try {
                request.getFolder().mkdirs();
                connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
                // Progress lives only in this in-memory DownloadInfo. After the process restarts,
                // a download starts again from byte 0, whereas the library stores its progress in
                // a database so it can resume.
                long start = file.exists() ? Math.min(info.finished, file.length()) : 0;
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + request.getUri());
                }
                final boolean rangeSupport = code == HttpURLConnection.HTTP_PARTIAL;
                if (!rangeSupport) {
                    start = 0;
                }
                long contentLength = connection.getContentLengthLong();
                info.finished = start;
                info.length = contentLength < 0 ? -1 : start + contentLength;
                post(new Event() { public void to(CallBack c) { c.onConnected(info.length, rangeSupport); } });
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, rangeSupport)) {
                    byte[] buffer = new byte[8192];
                    int lastProgress = -1;
                    int read;
                    while (!paused && !canceled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.finished += read;
                        final long finished = info.finished;
                        final int progress = info.getProgress();
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(new Event() { public void to(CallBack c) { c.onProgress(finished, info.length, progress); } });
                        }
                    }
                }
                if (canceled) {
                    file.delete();
                    tasks.remove(tag);
                    post(new Event() { public void to(CallBack c) { c.onDownloadCanceled(); } });
                } else if (paused) {
                    post(new Event() { public void to(CallBack c) { c.onDownloadPaused(); } });
                } else {
                    tasks.remove(tag);
                    post(new Event() { public void to(CallBack c) { c.onCompleted(); } });
                }
            } catch (final IOException e) {
                tasks.remove(tag);
                post(new Event() { public void to(CallBack c) { c.onFailed(new DownloadException(e.getMessage(), e)); } });
            } finally {
                running = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void post(final Event event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.to(callBack);
                }
            });
        }
    }

    private interface Event {
        void to(CallBack callBack);
    }
}
