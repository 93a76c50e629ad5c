package com.alridex.veda.json;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alridex.veda.Constants.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the school's server at AppConstants.baseUrl: a form-encoded POST off the main thread,
 * answered on it, or a blocking GET for callers that already run off it.
 */
public final class ServerRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The HTTP status (-1 when the server could not be reached) and the body or the error. */
    public interface Callback {
        void onResponse(int status, String body);
    }

    private ServerRequest() {
    }

    public static void post(String path, Map<String, String> form, Callback callback) {
        Uri.Builder body = new Uri.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            body.appendQueryParameter(field.getKey(), field.getValue());
        }
        String encoded = body.build().getEncodedQuery();
        EXECUTOR.execute(() -> {
            int status;
            String answer;
            try {
                HttpURLConnection connection = open(path);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encoded == null ? new byte[0] : encoded.getBytes(StandardCharsets.UTF_8));
                }
                status = connection.getResponseCode();
                answer = read(connection);
            } catch (IOException e) {
                status = -1;
                answer = e.toString();
            }
            int finalStatus = status;
            String finalAnswer = answer;
            MAIN.post(() -> callback.onResponse(finalStatus, finalAnswer));
        });
    }

    /** Blocking GET; an unreachable server or a status other than 200 throws. */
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
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        return body.toString(StandardCharsets.UTF_8.name());
    }
}
