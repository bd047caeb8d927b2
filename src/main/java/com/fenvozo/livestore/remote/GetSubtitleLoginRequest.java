/*
 * Each getResponse call starts its own thread and opens one connection. Only a 200 answer is
 * parsed; any other status, a network error or bad JSON leaves the result null. The listener is
 * read when the main-thread post runs, so a listener set after the call but before the answer
 * still receives it.
 */
package com.fenvozo.livestore.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Logs in to the subtitle service off the main thread; the answer, or null when the call fails,
 * reaches the listener on the main thread with this request's code.
 */
public class GetSubtitleLoginRequest {
    private final int requestCode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetLinkModelListener listener;

    public GetSubtitleLoginRequest(Context context, int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOnGetLinkModelListener(OnGetLinkModelListener listener) {
        this.listener = listener;
    }

    public void getResponse(JSONObject body, String url, String apiKey) {
        new Thread(() -> {
            JSONObject answer = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Api-Key", apiKey);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                        // With "\\A" as the delimiter, the Scanner returns the whole body as one
                        // token. An empty body throws, and the catch below turns that into a null
                        // result.
                        answer = new JSONObject(in.useDelimiter("\\A").next());
                    }
                }
            } catch (Exception ignored) {
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            JSONObject result = answer;
            this.mainHandler.post(() -> {
                // With no listener set, the answer is dropped.
                if (this.listener != null) {
                    this.listener.onGetLinkModel(result, this.requestCode);
                }
            });
        }).start();
    }

    public interface OnGetLinkModelListener {
        void onGetLinkModel(JSONObject response, int requestCode);
    }
}
