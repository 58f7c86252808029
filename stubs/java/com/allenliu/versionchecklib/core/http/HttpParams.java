// Stand-in for versionchecklib's HttpParams (com.allenliu.versionchecklib.core.http): the version request's parameters.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
