/*
 * Stand-in: Ion's request builder under the shortened name the app calls. A small HTTP client: the
 * body parts go out as a form POST on a background thread (through the JVM's proxy settings, as
 * HttpURLConnection does), and the callback runs on the main thread.
 */
package com.koushikdutta.ion.b;

import android.os.Handler;
import android.os.Looper;

import com.koushikdutta.async.b.g;
import com.koushikdutta.ion.be;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class h {
    private final String url;
    private final StringBuilder form = new StringBuilder();

    public h(String url) {
        this.url = url;
    }

    /** Adds a form field. */
    public h b(String name, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        return this;
    }

    /** Reads the answer as a string. */
    public h a() {
        return this;
    }

    /** Hands the answer on with its response head. */
    public h j() {
        return this;
    }

    /** Sends the request. */
    public void a(final g<be<String>> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                int code = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    code = connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    error = e;
                }
                final Exception e = error;
                final be<String> response = e == null ? new be<String>(code) : null;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(e, response);
                    }
                });
            }
        }, "ion-request").start();
    }
}
