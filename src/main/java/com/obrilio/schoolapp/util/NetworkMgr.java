/*
 * Static helpers for a connectivity check and a blocking HTTP POST. The one-argument httpPost
 * sends an empty body through the two-argument form. That form runs the whole exchange on the
 * calling thread, so it must stay off Android's main thread, and it reports every failure as null.
 */
package com.obrilio.schoolapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkMgr {

    private NetworkMgr() {
        // NOTE: hide constructor
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * POSTs to the url, whose query carries the parameters, and returns the response body, or null
     * when the request fails.
     */
    public static String httpPost(String url) {
        // An empty string, not null, because the two-argument form calls body.getBytes.
        return httpPost(url, "");
    }

    /** As httpPost(url), with a form-encoded body that carries the parameters kept out of the url. */
    public static String httpPost(String url, String body) {
        // Declared outside the try so the finally block can disconnect it on every path, including
        // early returns and exceptions.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream request = connection.getOutputStream();
            request.write(body.getBytes("UTF-8"));
            request.close();
            // getResponseCode sends the request and reads the status. Any status other than 200,
            // even another 2xx code, returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
