/*
 * Both request kinds share open, which builds the URL from AppConstants.baseUrl and sets timeouts,
 * and read, which collects the answer body as UTF-8 text. post encodes the form, sends it on a new
 * thread and hands status and body back to the main thread. get runs on the calling thread and
 * returns the body or throws.
 */
package com.alridex.veda.json;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alridex.veda.Constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Calls the school's server at AppConstants.baseUrl: a form-encoded POST off the main thread,
 * answered on it, or a blocking GET for callers that already run off it.
 */
public final class ServerRequest {

    /** The HTTP status (-1 when the server could not be reached) and the body or the error. */
    public interface Callback {
        void onResponse(int status, String body);
    }

    public static void post(String path, Map<String, String> form, Callback callback) {
        // Uri.Builder serves only to percent-encode the fields in the map's order, e.g. {a=1, b=x
        // y} gives a=1&b=x%20y.
        Uri.Builder body = new Uri.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.appendQueryParameter(field.getKey(), field.getValue());
        }
        // Bound to the main looper, so callbacks run on the main thread whichever thread called
        // post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = open(path);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(body.build().getEncodedQuery().getBytes("UTF-8"));
                int status = connection.getResponseCode();
                String answer = read(connection);
                main.post(() -> callback.onResponse(status, answer));
            } catch (IOException e) {
                // Unreachable server, timeout and read errors all reach the callback as status -1
                // with the exception's text.
                main.post(() -> callback.onResponse(-1, e.toString()));
            }
        }).start();
    }

    /** A status other than 200 throws, as does an unreachable server. */
    public static String get(String path) throws IOException {
        HttpURLConnection connection = open(path);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        return read(connection);
    }

    private static HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.baseUrl + path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Statuses of 400 and above are read from the error stream, which may be null; the loop
        // then reads nothing and the body is empty.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
