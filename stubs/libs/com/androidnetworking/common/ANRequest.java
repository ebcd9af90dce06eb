// Stand-in for Fast Android Networking's ANRequest and its Get/Post/MultiPart builders: real HTTP through OkHttp 3.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an OkHttp request from a builder's URL, path, query, header and tag settings, and sends
 * it asynchronously on the client that AndroidNetworking shares. The parsed JSON object or array,
 * or an ANError, goes to the listener on the main thread. Path parameters replace "{key}"
 * placeholders before the URL is parsed. A POST builder sends its body parameters as a form, and a
 * multipart builder sends its files, or an empty form, wrapped in upload-progress reporting; any
 * other builder sends a GET. The error detail is "connectionError" when the request cannot be
 * built or the call fails, "requestCancelledError" after cancel, "responseFromServerError" with
 * status and body for a non-2xx reply, and "parseError" when the body is not the expected JSON. A
 * cancel that comes before the call exists still stops it, because the flag is checked as soon as
 * the call is created.
 */
public class ANRequest {

    private interface Parser {
        Runnable parse(String body) throws JSONException;
    }

    private interface ErrorSink {
        void deliver(ANError error);
    }

    private final Builder<?> builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UploadProgressListener uploadProgressListener;
    private volatile Call call;
    private volatile boolean cancelled;

    ANRequest(Builder<?> builder) {
        this.builder = builder;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener listener) {
        uploadProgressListener = listener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(body -> {
            final JSONObject object = new JSONObject(body);
            return () -> listener.onResponse(object);
        }, listener::onError);
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(body -> {
            final JSONArray array = new JSONArray(body);
            return () -> listener.onResponse(array);
        }, listener::onError);
    }

    /** Stops the request; the listener then gets onError with the detail "requestCancelledError". */
    public void cancel(boolean forceCancel) {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    private void execute(final Parser parser, final ErrorSink errors) {
        final Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            post(() -> errors.deliver(new ANError(0, null, "connectionError", e)));
            return;
        }
        Call c = AndroidNetworking.getClient().newCall(request);
        call = c;
        if (cancelled) c.cancel();
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                String detail = cancelled || failed.isCanceled() ? "requestCancelledError" : "connectionError";
                post(() -> errors.deliver(new ANError(0, null, detail, e)));
            }

            @Override
            public void onResponse(Call done, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(done, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    final ANError error = new ANError(response.code(), body, "responseFromServerError", null);
                    post(() -> errors.deliver(error));
                    return;
                }
                try {
                    post(parser.parse(body));
                } catch (JSONException e) {
                    final ANError error = new ANError(0, body, "parseError", e);
                    post(() -> errors.deliver(error));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private Request buildRequest() {
        String url = builder.url;
        for (Map.Entry<String, String> e : builder.pathParameters.entrySet()) {
            url = url.replace("{" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("Invalid URL: " + url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> e : builder.queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).tag(builder.tag);
        for (Map.Entry<String, String> e : builder.headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        if (builder instanceof PostRequestBuilder) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : ((PostRequestBuilder) builder).bodyParameters.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            request.post(form.build());
        } else if (builder instanceof MultiPartBuilder) {
            Map<String, File> files = ((MultiPartBuilder) builder).multipartFiles;
            RequestBody body;
            if (files.isEmpty()) {
                body = new FormBody.Builder().build();
            } else {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File file = e.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                    multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
                body = multipart.build();
            }
            request.post(withProgress(body));
        } else {
            request.get();
        }
        return request.build();
    }

    /** Reports the bytes written so far (once per whole percent) while OkHttp writes the body. */
    private RequestBody withProgress(final RequestBody body) {
        final UploadProgressListener listener = uploadProgressListener;
        if (listener == null) return body;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;
                    long lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final long done = written;
                        long percent = total > 0 ? done * 100 / total : done;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(() -> listener.onProgress(done, total));
                        }
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    /** What the three builders share: headers, query and path parameters, tag. */
    public abstract static class Builder<T extends Builder<T>> implements RequestBuilder {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> queryParameters = new LinkedHashMap<>();
        final Map<String, String> pathParameters = new LinkedHashMap<>();
        Object tag;

        Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        @Override
        public T addHeaders(String key, String value) {
            headers.put(key, value);
            return self();
        }

        @Override
        public T setTag(Object tag) {
            this.tag = tag;
            return self();
        }

        public T addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return self();
        }

        public T addPathParameter(String key, String value) {
            pathParameters.put(key, value);
            return self();
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        final Map<String, File> multipartFiles = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            multipartFiles.put(key, file);
            return this;
        }
    }
}
