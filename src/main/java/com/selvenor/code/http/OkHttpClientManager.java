/*
 * Sends POST requests through one shared OkHttp client and hands each result to a ResultCallback
 * on the main thread. Both postAsyn overloads build a body, either form-encoded or multipart, and
 * pass it to enqueue. enqueue turns a transport failure, a non-2xx status or an unreadable body
 * into onError, and turns the body text into onResponse. Each outcome is posted through the
 * main-looper handler, and exactly one callback runs per request.
 */
package com.selvenor.code.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

/**
 * One shared OkHttp client. Posts run asynchronously; both callbacks are delivered on the main
 * thread, because the callers touch views from them.
 */
public class OkHttpClientManager {

    private static OkHttpClientManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpClientManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share a single client and
     * handler.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Form-encoded POST of the params.
     */
    public static void postAsyn(String url, ResultCallback<String> callback, Param... params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                // Repeated keys are all sent; a null value was already replaced by "" in Param.
                builder.add(param.key, param.value);
            }
        }
        getInstance().enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    /**
     * Multipart POST: every param as a form field, files[i] as a file part named fileKeys[i].
     * Both arrays may be null; the body is multipart even then.
     */
    public static void postAsyn(String url, ResultCallback<String> callback, File[] files,
                                String[] fileKeys, Param... params) throws IOException {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value);
            }
        }
        if (files != null && fileKeys != null) {
            // Stops at the shorter array: with two files and one key, only the first file is sent.
            for (int i = 0; i < files.length && i < fileKeys.length; i++) {
                File file = files[i];
                // The type is guessed from the file name, so "a.jpg" is sent as image/jpeg, and a
                // name with no known extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                RequestBody body = RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), file);
                builder.addFormDataPart(fileKeys[i], file.getName(), body);
            }
        }
        getInstance().enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private void enqueue(Request request, final ResultCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postError(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Read on OkHttp's worker thread before the status check, so the body is
                    // consumed on both paths.
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A status such as 404 reaches onError as an IOException reading "HTTP
                        // 404"; the body text is dropped.
                        postError(callback, response.request(), new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Callers touch views in onResponse, so delivery moves to the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body is reported like a transport failure.
                    postError(callback, response.request(), e);
                }
            }
        });
    }

    private void postError(final ResultCallback<String> callback, final Request request, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * One form field.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            // A null value becomes "", so a missing field is still sent, as empty.
            this.value = value == null ? "" : value;
        }
    }

    /**
     * Result of one request, called on the main thread. For ResultCallback&lt;String&gt; the
     * response is the raw body text.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
