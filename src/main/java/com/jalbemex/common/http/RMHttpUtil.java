/*
 * Sends form-encoded parameters over HttpURLConnection and returns the response body as UTF-8
 * text. connInfo encodes the pairs, appends them to the URL for GET or writes them as the body for
 * POST, and then reads the reply. Every IO failure becomes the NET_ERROR string, so callers
 * compare against it instead of catching exceptions.
 */
package com.jalbemex.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RMHttpUtil {

    public static final int POST = 0;
    public static final int GET = 1;
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    public static final Integer TIME_OUT = 10000;

    public static final String NET_ERROR = "net_error";

    /**
     * 以表单参数请求url（POST或GET），返回应答内容；出错或状态不是200时返回NET_ERROR。值为null的参数不发送
     */
    public static String connInfo(int type, String url, String[] names, String[] values) {
        String response = NET_ERROR;
        HttpURLConnection connection = null;
        try {
            String params = encode(names, values);
            // Appends with & when the URL already has a query, e.g. a?x=1 plus b=2 gives
            // a?x=1&b=2.
            if (type == GET && params.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + params;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setUseCaches(false);
            if (type == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(params.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            // Any status other than 200, including other 2xx codes, leaves the NET_ERROR default
            // in place.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response = convertStreamToString(connection.getInputStream());
            }
        } catch (IOException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } finally {
            // The connection is disconnected on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String encode(String[] names, String[] values) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // values must be at least as long as names, and null names yields an empty string.
        // Example: names {a, b} with values {x y, null} gives a=x+y, because b is skipped and
        // URLEncoder turns the space into +.
        for (int i = 0; names != null && i < names.length; i++) {
            if (values[i] == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(names[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
        }
        return sb.toString();
    }

    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // The bytes are collected first and decoded once, so a multi-byte character split across
        // two 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }
}
