// Stand-in for versionchecklib's AllenHttp (com.allenliu.versionchecklib.core.http, ProGuard name a_2): GET and form POST requests over OkHttp.
package com.allenliu.versionchecklib.core.http;

import com.allenliu.versionchecklib.core.VersionParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class a_2 {

    /** get: the parameters go in the query. */
    public static Request.Builder a(VersionParams params) {
        HttpUrl.Builder url = HttpUrl.get(params.g()).newBuilder();
        if (params.l() != null) {
            for (Map.Entry<String, Object> e : params.l().entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return headers(new Request.Builder().url(url.build()), params);
    }

    /** post: the parameters go in a form body. */
    public static Request.Builder b(VersionParams params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params.l() != null) {
            for (Map.Entry<String, Object> e : params.l().entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return headers(new Request.Builder().url(params.g()).post(body.build()), params);
    }

    private static Request.Builder headers(Request.Builder builder, VersionParams params) {
        if (params.i() != null) {
            for (Map.Entry<String, String> e : params.i().entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return builder;
    }
}
