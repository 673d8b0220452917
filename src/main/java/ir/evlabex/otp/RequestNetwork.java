/*
 * setParams stores a map and a type that later startRequestNetwork calls share. Each start call
 * runs on a new thread: it opens the connection, writes the params as a JSON body for
 * REQUEST_BODY, reads the body and the headers, then posts either the result or the exception's
 * message to the listener through activity.runOnUiThread. The tag comes back unchanged, so one
 * listener can tell its requests apart. The worker thread reads params when it runs, so a
 * setParams call made after start can still change what is sent.
 */
package ir.evlabex.otp;

import android.app.Activity;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes an HTTP request off the UI thread and reports its answer on the UI thread.
 */
public class RequestNetwork {

    /** setParams type: the params go out as a JSON body. */
    public static final int REQUEST_BODY = 1;

    private final Activity activity;
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Zero, the default, sends no body, and so does any value other than REQUEST_BODY.
     */
    private int requestType = 0;

    public RequestNetwork(Activity activity) {
        this.activity = activity;
    }

    public void setParams(HashMap<String, Object> params, int requestType) {
        this.params = params;
        this.requestType = requestType;
    }

    /**
     * onResponse gets every answer the server gives, whatever its status; onErrorResponse gets the
     * reason when the request itself fails.
     */
    public void startRequestNetwork(String method, String url, String tag, RequestListener requestListener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // With any other type the params are ignored, so a GET that follows setParams(map,
                // 0) sends only the URL.
                if (requestType == REQUEST_BODY) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new Gson().toJson(params).getBytes(StandardCharsets.UTF_8));
                    }
                }
                // A status below 400 reads the normal stream, and 4xx or 5xx read the error
                // stream. For example, a 404 that has a body still ends in onResponse with that
                // body. The error stream can be null when the server sent no body, which the check
                // below handles by passing an empty string.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                }
                HashMap<String, Object> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    // HttpURLConnection files the status line under a null key, so skipping it
                    // keeps only real headers. A header with several values becomes one string
                    // joined by ", ".
                    if (header.getKey() != null) {
                        headers.put(header.getKey(), String.join(", ", header.getValue()));
                    }
                }
                // The bytes are always decoded as UTF-8, whatever charset the response declares.
                String response = body.toString("UTF-8");
                activity.runOnUiThread(() -> requestListener.onResponse(tag, response, headers));
            } catch (Exception e) {
                // Covers a bad URL, a failed connection and read errors alike. getMessage() can be
                // null. An exception thrown inside onResponse runs later on the UI thread and is
                // not caught here.
                activity.runOnUiThread(() -> requestListener.onErrorResponse(tag, e.getMessage()));
            }
        }).start();
    }

    public interface RequestListener {
        void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);

        void onErrorResponse(String tag, String message);
    }
}
