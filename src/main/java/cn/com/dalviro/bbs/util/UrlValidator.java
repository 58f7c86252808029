/*
 * Null is invalid; otherwise the whole string must match Android's web URL pattern.
 */
package cn.com.dalviro.bbs.util;

import android.util.Patterns;

public class UrlValidator {
    public static boolean isValid(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }
}
