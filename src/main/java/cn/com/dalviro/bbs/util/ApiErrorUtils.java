/*
 * Turns a failed request into a short message for the user by its exception type: HTTP status,
 * timeout, failed connection or unknown host, JSON parse error, and a generic message for anything
 * else.
 */
package cn.com.dalviro.bbs.util;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ApiErrorUtils {
    /** 取消定位提示后置为 false，CityLocationPresenter 据此不再提示切换城市 */
    public static boolean locationPromptEnabled = true;

    public static String getErrorMessage(Throwable e) {
        if (e instanceof HttpException) {
            // A 404 response gives "服务器错误(404)".
            return "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }
}
