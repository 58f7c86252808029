/*
 * Posts a JSON string over HTTP or HTTPS and returns the response body as text. It returns the
 * NET_ERROR marker instead when the status isn't 200 or a caught exception occurs. Both post
 * methods use the same timeout and content type, and both pass a 200 response stream to
 * convertStreamToString, which joins its lines. The only state left behind between calls is the
 * process-wide default SSL socket factory that postHttpsConnection installs.
 */
package com.jalbemex.net.statistics;

import android.text.TextUtils;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class RMStatisticsHttpUtil {

    public static final int POST = 0;
    public static final int GET = 1;
    /**
     * In milliseconds: ten seconds for connecting, and in postConnection also for reading.
     */
    public static final Integer TIME_OUT = 10000;
    private static final String TAG = "RMHttpUtil";

    /**
     * Returned in place of a body, so callers compare against this text to tell a failure from a
     * reply.
     */
    public static final String NET_ERROR = "net_error";

    public static String postConnection(String url, String params) {
        URL mURL;
        // Starts as the marker so that a non-200 status leaves it unchanged.
        String response = NET_ERROR;
        HttpURLConnection connection = null;
        try {
            mURL = new URL(url);
            connection = (HttpURLConnection) mURL.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            // 设置请求体
            if (!TextUtils.isEmpty(params)) {
                // 获取输出流
                OutputStreamWriter outputStreamWrite = new OutputStreamWriter(
                        connection.getOutputStream(), "UTF-8");
                // The body is encoded as UTF-8 to match the declared charset, and closing the
                // writer completes it before getResponseCode waits for the reply.
                outputStreamWrite.write(params);
                outputStreamWrite.flush();
                outputStreamWrite.close();
            } else {
                // With null or empty params no body is written, so the connection is opened
                // explicitly.
                connection.connect();
            }
            // Sends the request if it hasn't gone yet and blocks, up to the read timeout, for the
            // status line.
            int responseCode = connection.getResponseCode();

            // Any other status, including other 2xx codes such as 201, returns NET_ERROR without
            // reading the body.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = connection.getInputStream();
                response = convertStreamToString(responseStream);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (ProtocolException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } finally {
            if (connection != null) {
                // Runs after both success and failure, releasing the connection once the body has
                // been read.
                connection.disconnect();
            }
        }
        return response;
    }

    public static String postHttpsConnection(String url, String params) {
        URL mURL;
        String response = NET_ERROR;
        try {
            // 使用系统默认的证书校验
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Null managers make init use the platform's default key and trust managers, so
            // certificates are checked as usual.
            ctx.init(null, null, null);
            // Replaces the default factory for every later HttpsURLConnection in the process, not
            // only this one.
            HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            mURL = new URL(url);
            // The URL must use https for this cast to succeed; a ClassCastException is not among
            // the caught exceptions.
            HttpsURLConnection connection = (HttpsURLConnection) mURL.openConnection();
            connection.setSSLSocketFactory(ctx.getSocketFactory());
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Only the connect timeout is set here, so reading waits according to the connection's
            // default read timeout.
            connection.setConnectTimeout(TIME_OUT);
            connection.setRequestProperty("Content-Type",
                    "application/json;charset=UTF-8");
            // 设置请求体
            if (!TextUtils.isEmpty(params)) {
                // 获取输出流
                OutputStreamWriter outputStreamWrite = new OutputStreamWriter(
                        connection.getOutputStream(), "UTF-8");
                outputStreamWrite.write(params);
                outputStreamWrite.flush();
                outputStreamWrite.close();
            } else {
                connection.connect();
            }
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream responseStream = connection.getInputStream();
                response = convertStreamToString(responseStream);

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (ProtocolException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (IOException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            response = NET_ERROR;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            response = NET_ERROR;
        }
        return response;
    }

    public synchronized static String convertStreamToString(InputStream is) {
        // Decodes with the platform default charset, not the UTF-8 declared for the request body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            // readLine strips \n, \r\n or \r, and each line gets "\n" back, so "a\r\nb" becomes
            // "a\nb\n" and a non-empty result always ends with a newline.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            // A read failure keeps and returns the lines read so far.
            e.printStackTrace();
        } finally {
            try {
                // Closes the caller's stream as well, so it cannot be read again afterwards.
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
