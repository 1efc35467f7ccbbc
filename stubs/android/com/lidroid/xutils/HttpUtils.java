/*
 * Stand-in for xUtils 2's HTTP client, on HttpURLConnection. Work runs on a background thread;
 * the callback is called on the main thread: onStart, onLoading (downloads), then onSuccess or
 * onFailure (status 300 and up, or an I/O error).
 * download(url, target, autoResume, autoRename, cb) writes to "<target>.part" and renames it to
 * target when complete, so target only ever holds a whole file; autoResume continues an existing
 * .part with a Range request; autoRename names the file after the reply's Content-Disposition
 * filename (in target's folder) when there is one. The result is the File written.
 * send(POST, url, params, cb) posts params form-encoded; the result is the reply text.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final Executor WORKERS = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        start(callBack, new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(callBack, new ResponseInfo<>(fetch(url, new File(target), autoResume, autoRename, callBack)));
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    public void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        start(callBack, new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = c.getOutputStream();
                    out.write((params == null ? "" : params.formBody()).getBytes("UTF-8"));
                    out.close();
                    int status = c.getResponseCode();
                    InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    if (in != null) {
                        copy(in, body, -1, 0, null);
                    }
                    String text = body.toString("UTF-8");
                    if (status >= 300) {
                        fail(callBack, new HttpException(status, text));
                    } else {
                        deliver(callBack, new ResponseInfo<>(text));
                    }
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                }
            }
        });
    }

    /** Tells callBack the start on the main thread, then runs the work on a worker. */
    private void start(final RequestCallBack<?> callBack, Runnable work) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        WORKERS.execute(work);
    }

    private File fetch(String url, File target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack)
            throws IOException, HttpException {
        File folder = target.getAbsoluteFile().getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        File part = new File(target.getPath() + ".part");
        long have = autoResume && part.exists() ? part.length() : 0;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (have > 0) {
            c.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int status = c.getResponseCode();
        if (!(status == 416 && have > 0)) { // 416: the part already holds the whole file
            if (status >= 300) {
                throw new HttpException(status, c.getResponseMessage());
            }
            boolean append = status == 206;
            long length = c.getContentLength();
            long start = append ? have : 0;
            OutputStream out = new FileOutputStream(part, append);
            try {
                copy(c.getInputStream(), out, length < 0 ? -1 : start + length, start, callBack);
            } finally {
                out.close();
            }
        }
        File result = target;
        String disposition = c.getHeaderField("Content-Disposition");
        if (autoRename && disposition != null && disposition.contains("filename=")) {
            String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
            name = new File(name).getName();
            if (name.length() > 0) {
                result = new File(folder, name);
            }
        }
        if (result.exists() && !result.delete() || !part.renameTo(result)) {
            throw new IOException("cannot move " + part + " to " + result);
        }
        return result;
    }

    /** Copies in to out, telling callBack (when given) the progress at most every 200 ms and at the end. */
    private void copy(InputStream in, OutputStream out, final long total, long current, final RequestCallBack<?> callBack)
            throws IOException {
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (callBack != null && now - lastReport >= 200) {
                    lastReport = now;
                    loading(callBack, total, current);
                }
            }
            if (callBack != null) {
                loading(callBack, total, current);
            }
        } finally {
            in.close();
        }
    }

    private void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void deliver(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
