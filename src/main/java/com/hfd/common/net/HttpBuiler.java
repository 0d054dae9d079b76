/*
 * Small OkHttp request builder: a factory makes a GET with query parameters or a bare target,
 * content turns it into a JSON POST, and execute sends it on OkHttp's threads. The reply is parsed
 * off the main thread through the callback's parseResponse, and results and errors alike are
 * posted to the main looper, so callbacks may touch views. Every request goes through one static
 * client.
 */
package com.hfd.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpBuiler {
    /**
     * One client shared by every request, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Request.Builder builder = new Request.Builder();

    private HttpBuiler(String url) {
        // the JVM property api.host points the app's server at a stand-in on this machine
        String host = System.getProperty("api.host");
        // With the property set, the fixed server prefix in the URL is swapped for its value while
        // the path and query stay.
        builder.url(host == null ? url : url.replace("https://api.example", host));
    }

    public static HttpBuiler postStringBuilder(String url) {
        return new HttpBuiler(url);
    }

    public static HttpBuiler getBuilder(String url, Map<String, Object> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Every value goes through String.valueOf, so an int 1 becomes the query text 1 and a
            // null becomes the text null.
            urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return new HttpBuiler(urlBuilder.build().toString());
    }

    public HttpBuiler content(String content) {
        // Without this call the request stays a GET.
        builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), content));
        return this;
    }

    public HttpBuiler build() {
        return this;
    }

    public <T> void execute(GenericsCallback<T> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx statuses take the error path, so a 500 reaches onError as an
                    // IOException.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsing runs here on the OkHttp thread; a parse failure is caught below and
                    // reported through onError.
                    T data = callback.parseResponse(response.body().string());
                    handler.post(() -> callback.onResponse(data, 0));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
