/*
 * encrypt is plain Base64 of the UTF-8 bytes with no line breaks, and decrypt reverses it exactly;
 * no key is involved.
 */
package cn.com.dalviro.bbs.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 本地保存登录信息用的编码 / 解码
 */
public class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }
}
