// Stand-in for coolerfall Android-HttpDownloadManager's DownloadManager: downloads over OkHttp on worker threads.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs each added request as a task on three worker threads; queued tasks go by priority, with a
 * constant declared later in Priority first, then by lower id. A task downloads into the
 * destination path plus ".tmp" and reports start, then progress at most once per progress interval
 * and once more at the end if needed; it then replaces the destination and reports success. A
 * failed attempt is retried after the retry interval until retryTime retries are spent, and
 * onFailure then gets the HTTP status or 0. Callbacks are posted to the main thread and skipped
 * once the task is cancelled, and a download cancelled mid-copy deletes its .tmp file.
 */
public final class DownloadManager {

    private final OkHttpClient client = new OkHttpClient();
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /** Queues the request and returns its id (1, 2, ...); callbacks follow on the main thread. */
    public int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        Task task = new Task(id, request);
        tasks.put(id, task);
        executor.execute(task);
        return id;
    }

    /** Stops the download; no callback follows for it. */
    public void cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task != null) {
            task.cancel();
            executor.remove(task);
        }
    }

    public void cancelAll() {
        for (Integer id : tasks.keySet()) {
            cancel(id);
        }
    }

    private static final class StatusException extends IOException {
        final int status;

        StatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) c.cancel();
        }

        private void post(Runnable runnable) {
            mainHandler.post(() -> {
                if (!cancelled) runnable.run();
            });
        }

        @Override
        public void run() {
            final DownloadCallback callback = request.downloadCallback;
            try {
                for (int attempt = 0; !cancelled; attempt++) {
                    int status = 0;
                    String message;
                    try {
                        download(callback);
                        return;
                    } catch (StatusException e) {
                        status = e.status;
                        message = "HTTP " + e.status + " " + e.getMessage();
                    } catch (IOException | RuntimeException e) {
                        message = String.valueOf(e);
                    }
                    if (cancelled) return;
                    if (attempt >= request.retryTime) {
                        final int code = status;
                        final String msg = message;
                        post(() -> callback.onFailure(id, code, msg));
                        return;
                    }
                    post(() -> callback.onRetry(id));
                    Thread.sleep(request.retryIntervalMillis);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                tasks.remove(id, this);
            }
        }

        private void download(final DownloadCallback callback) throws IOException {
            Call c = client.newCall(new Request.Builder().url(request.url).build());
            call = c;
            if (cancelled) return;
            try (Response response = c.execute()) {
                if (!response.isSuccessful()) throw new StatusException(response.code(), response.message());
                ResponseBody body = response.body();
                final long total = body.contentLength();
                post(() -> callback.onStart(id, total));
                File destination = new File(request.destinationFilePath);
                File temp = new File(request.destinationFilePath + ".tmp");
                File parent = destination.getParentFile();
                if (parent != null && !parent.isDirectory()) parent.mkdirs();
                long written = 0;
                long reported = -1;
                long lastReport = System.nanoTime();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) break;
                        out.write(buffer, 0, n);
                        written += n;
                        long now = System.nanoTime();
                        if (now - lastReport >= TimeUnit.MILLISECONDS.toNanos(request.progressIntervalMillis)) {
                            lastReport = now;
                            reported = written;
                            final long done = written;
                            post(() -> callback.onProgress(id, done, total));
                        }
                    }
                }
                if (cancelled) {
                    temp.delete();
                    return;
                }
                final long done = written;
                if (reported != done) post(() -> callback.onProgress(id, done, total));
                if (destination.exists()) destination.delete();
                if (!temp.renameTo(destination)) throw new IOException("Cannot move download to " + destination);
                post(() -> callback.onSuccess(id, request.destinationFilePath));
            }
        }
    }

    public static final class Builder {
        /** Taken for the callers' sake: downloading needs no context here. */
        public Builder context(Context context) {
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager();
        }
    }
}
