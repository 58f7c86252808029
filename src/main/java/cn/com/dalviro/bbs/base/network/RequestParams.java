/*
 * Static helpers that assemble request bodies for ApiService: ArrayMaps that Gson serialises to
 * JSON, and a multipart RequestBody for uploads. The paged builders put pageIndex and pageSize at
 * the top level. The keyword and filter builders also nest their criteria in a "param" map and set
 * showCount to false. The class holds no state, and each call returns a new map or body.
 */
package cn.com.dalviro.bbs.base.network;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {


    /**
     * Example: (1, 20, "abc") gives {pageIndex=1, pageSize=20, param={miceKeywords=abc},
     * showCount=false}; queryStr is stored as given, including null.
     */
    public static ArrayMap<String, Object> buildKeywordQuery(int pageIndex, int pagesize, String queryStr) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("miceKeywords", queryStr);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pagesize);
        params.put("param", param);
        params.put("showCount", false);
        return params;

    }

    /**
     * Builds a flat map with no nested param; every argument is stored as is, so a null city or
     * userId becomes a null value rather than a missing key.
     */
    public static ArrayMap<String, Object> buildCityPageParams(int pageIndex, int pagesize, String city, String cityCode, String userId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pagesize);
        params.put("city", city);
        params.put("cityCode", cityCode);
        params.put("userId", userId);
        return params;

    }

    /**
     * miceTime must be non-null because isEmpty is called on it. The other strings are stored
     * unchanged, and title is sent under the key miceCategoryId.
     */
    public static ArrayMap<String, Object> buildMiceFilterParams(int pageIndex, int pagesize, String miceType, String title, String miceCity, String miceStatus, String miceTime, String miceTimeType, String miceVenueId, String miceVenueCity) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("miceTypeEnum", miceType);
        param.put("miceCategoryId", title);
        param.put("miceCity", miceCity);
        param.put("miceVenueCity", miceVenueCity);
        param.put("miceStatusEnum", miceStatus);
        // A non-empty date string d becomes "d 00:00:00", which adds a midnight time part; an
        // empty string stays empty.
        param.put("miceTime", miceTime.isEmpty() ? "" : (miceTime + " 00:00:00"));
        param.put("miceTimeType", miceTimeType);
        param.put("miceVenueId", miceVenueId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pagesize);
        params.put("param", param);
        params.put("showCount", false);
        return params;

    }

    public static ArrayMap<String, Object> buildUserIdParams(String userId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        return params;
    }

    /**
     * Each field is added only when TextUtils.isEmpty is false, so null and "" are both left out;
     * for example, passing only userId and userTel yields a two-key map.
     */
    public static ArrayMap<String, Object> buildUserInfoParams(String userId, String userImg, String userAliasName, String companyName, String userPosition, String userTel, String userEmail, String userRole) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(userId)){
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(userImg)){
            params.put("userImg", userImg);
        }
        if (!TextUtils.isEmpty(userAliasName)){
            params.put("userAliasName", userAliasName);
        }
        if (!TextUtils.isEmpty(companyName)){
            params.put("companyName", companyName);
        }
        if (!TextUtils.isEmpty(userPosition)){
            params.put("userPosition", userPosition);
        }
        if (!TextUtils.isEmpty(userTel)){
            params.put("userTel", userTel);
        }
        if (!TextUtils.isEmpty(userEmail)){
            params.put("userEmail", userEmail);
        }
        if (!TextUtils.isEmpty(userRole)){
            params.put("userRole", userRole);
        }

        return params;
    }

    /**
     * key 为 "file" 的值必须为文件路径
     */

    public static RequestBody buildMultipartBody(ArrayMap<String, String> maps) {
//遍历map中所有参数到builder
        Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
        // The FORM type makes the body multipart/form-data; parts are added in the map's iteration
        // order.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        while (iterator.hasNext()) {
            Map.Entry<String, String> mEntry = iterator.next();
            String key = mEntry.getKey();
            String value = mEntry.getValue();
            // Only the entry keyed "file" is treated as a path. Map keys are unique, so at most
            // one file part is added, and keys must not be null because equals is called on them.
            if (key.equals("file")) {
                File file = new File(value);
                // A path that does not exist is skipped with no error, and the upload then has no
                // file part.
                if (file.exists()) {
                    // The part's filename is the last path segment, taken from File.getName.
                    requestBody.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                }
            } else {
                // Every other entry becomes a plain text form field.
                requestBody.addFormDataPart(key, value);
            }
        }
        return requestBody.build();


    }


}
