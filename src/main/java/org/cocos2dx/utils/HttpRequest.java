/*
 * Sends form-encoded POST requests to the game server on a new thread and hands the outcome to a
 * callback. The base address is read once from the server_url string resource when the shared
 * instance is first created. The path then runs from isShowJDAD, which builds the form, through
 * post on a worker thread, which writes the body, checks the status, reads the reply and calls the
 * callback.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.Uri;

import com.crazy.animal.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the app's requests to the game server, whose address is the server_url string resource.
 */
public class HttpRequest {
    /**
     * Shared by every caller; it is created on the first getInstance call and is never replaced
     * afterwards.
     */
    private static HttpRequest mIns;
    /**
     * Paths are joined straight onto this value with no separator added, so it must end where a
     * path can follow, such as with a slash.
     */
    private final String mServerUrl;

    /**
     * On success error is null and res holds the reply body; on a status of 400 or above, or on an
     * exception, error holds a description.
     */
    public interface IHttpResponseNew {
        void OnResponse(String error, String res);
    }

    private HttpRequest(Context context) {
        mServerUrl = context.getString(R.string.server_url);
    }

    /**
     * Only the first caller's context is used, and only to read the string; later contexts are
     * ignored and no context is kept.
     */
    public static HttpRequest getInstance(Context context) {
        if (mIns == null) {
            mIns = new HttpRequest(context);
        }
        return mIns;
    }

    /**
     * Tells the server that the JD popup was tapped; the answer reaches callBack off the main
     * thread.
     */
    public void isShowJDAD(int type, String appId, String app_version, String device_os, String sdk_version,
                           String userId, String token, IHttpResponseNew callBack) {
        // Uri.Builder percent-encodes each value and returns the query without a leading '?', e.g.
        // token "t&k" becomes "t%26k".
        String form = new Uri.Builder()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("app_version", app_version)
                .appendQueryParameter("device_os", device_os)
                .appendQueryParameter("sdk_version", sdk_version)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("token", token)
                .build().getEncodedQuery();
        // Android forbids network calls on the main thread, so the callback also runs on this new
        // thread and must post any UI work back.
        new Thread(() -> post("isShowJDAD", form, callBack)).start();
    }

    private void post(String path, String form, IHttpResponseNew callBack) {
        String error = null, res = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
            connection.setRequestMethod("POST");
            // Without setDoOutput(true) the connection cannot send a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // This call sends the request and blocks until the status line arrives.
            int status = connection.getResponseCode();
            // For error statuses the body is not read, so the callback gets e.g. "HTTP 404".
            if (status >= 400) {
                error = "HTTP " + status;
            } else {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies the reply in 4 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    // The body is always decoded as UTF-8, whatever charset the server declares.
                    res = body.toString("UTF-8");
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            // Any failure, such as a refused connection or a malformed address, becomes the
            // exception's text, and disconnect is skipped.
            error = e.toString();
        }
        // Runs once per request, on the worker thread.
        callBack.OnResponse(error, res);
    }
}
