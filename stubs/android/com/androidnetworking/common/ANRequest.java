// Stand-in for the Fast Android Networking library: a POST request sent with OkHttp, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static OkHttpClient sharedClient;

    private final String url;
    private final String contentType;
    private final byte[] body;
    private final Object tag;
    private final Priority priority; // kept with the request; every call is sent at once
    private final OkHttpClient client;

    private ANRequest(PostRequestBuilder builder) {
        url = builder.url;
        contentType = builder.contentType;
        body = builder.body == null ? new byte[0] : builder.body;
        tag = builder.tag;
        priority = builder.priority;
        client = builder.client;
    }

    private static synchronized OkHttpClient sharedClient() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient();
        }
        return sharedClient;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        MediaType type = contentType == null ? null : MediaType.parse(contentType);
        Request.Builder request = new Request.Builder().post(RequestBody.create(type, body));
        try {
            request.url(url);
        } catch (IllegalArgumentException e) {
            ANError error = new ANError(0, null, "connectionError");
            error.initCause(e);
            main.post(() -> listener.onError(error));
            return;
        }
        // The tag only goes onto the OkHttp request here, and nothing in this stub cancels by it;
        // in the library, AndroidNetworking.cancel(tag) cancels every request that carries that
        // tag.
        if (tag != null) {
            request.tag(tag);
        }
        OkHttpClient http = client != null ? client : sharedClient();
        http.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ANError error = new ANError(0, null, "connectionError");
                error.initCause(e);
                main.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                int code = response.code();
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(text));
                } else {
                    main.post(() -> listener.onError(new ANError(code, text, "responseFromServerError")));
                }
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private String contentType;
        private byte[] body;
        private Object tag;
        private Priority priority = Priority.MEDIUM;
        private OkHttpClient client;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] bytes) {
            this.body = bytes;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
