// Stand-in for the Fast Android Networking library: form POSTs answered with a JSONObject.
// The request runs on a background thread; the listener is called on the main looper.
// System property techmainstay.backend (e.g. http://127.0.0.1:8080) replaces each URL's scheme, host and port.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Requests need no AndroidNetworking.initialize call here, unlike the library, which must be
 * initialized before use.
 */
public class AndroidNetworking {

    public static Request post(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private final StringBuilder form = new StringBuilder();

        Request(String url) {
            this.url = url;
        }

        public Request addBodyParameter(String key, String value) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
            return this;
        }

        /**
         * The priority is ignored here; the library uses it to order queued requests.
         */
        public Request setPriority(Priority priority) {
            return this;
        }

        public Request build() {
            return this;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    final JSONObject response = new JSONObject(send());
                    main.post(() -> listener.onResponse(response));
                } catch (Exception e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }).start();
        }

        private String send() throws IOException {
            URL target = new URL(url);
            String backend = System.getProperty("techmainstay.backend");
            if (backend != null) target = new URL(backend.replaceAll("/+$", "") + target.getFile());
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                // An error status reaches onError only as an IOException naming the code, whereas
                // the library's ANError also carries the error code and response body.
                if (connection.getResponseCode() >= 400) throw new IOException("HTTP " + connection.getResponseCode());
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        }
    }
}
