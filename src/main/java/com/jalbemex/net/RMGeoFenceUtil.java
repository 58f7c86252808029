/*
 * Fetches the geofences of one building from a map server and hands them to a listener as an
 * RMGeoFences object. Both requestGeoFences overloads build a GeoFenceFetchCallBack and give it to
 * an RMAsyncTask. One overload takes the API key from the XunluMap singleton, and the other takes
 * it from the caller. The callback's onCallBackStart makes the HTTP request and parses the JSON
 * into Fence objects. Its return value is passed to onCallBackFinish, which gives it to the
 * listener.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.Fence;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.Location;
import com.jalbemex.core.model.RMGeoFences;
import com.jalbemex.net.ifs.OnGeoFencesFetchedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取围栏地址
 *
 */
public class RMGeoFenceUtil {
    /**
     * 自定义获取围栏
     * @param buildId 建筑唯一标识
     * @param listener 监听
     */
    public static void requestGeoFences(String buildId, OnGeoFencesFetchedListener listener) {
        // The key comes from the shared XunluMap instance, so it must be configured there before
        // this overload is called.
        String key = XunluMap.getInstance().getApiKey();
        new RMAsyncTask(new GeoFenceFetchCallBack(key, buildId, listener)).run();

    }

    /**
     * 请求围栏
     * @param apiKey apiKey
     * @param buildId 建筑唯一标识
     * @param listener 监听
     */
    public static void requestGeoFences(String apiKey, String buildId, OnGeoFencesFetchedListener listener) {
        new RMAsyncTask(new GeoFenceFetchCallBack(apiKey, buildId, listener)).run();
    }

    /**
     * Holds the request parameters for one fetch. The same listener that started the request
     * receives the parsed result.
     */
    private static class GeoFenceFetchCallBack implements RMCallBack {

        String key;
        String buildId;
        OnGeoFencesFetchedListener listener;

        public GeoFenceFetchCallBack(String key, String buildId, OnGeoFencesFetchedListener listener) {
            this.key = key;
            this.buildId = buildId;
            this.listener = listener;
        }

        @Override
        public Object onCallBackStart(Object... params) {
            // The result is created and tagged with the interface name before any request, so
            // every return path, including failures, gives the listener a tagged object.
            RMGeoFences result = new RMGeoFences();
            result.setInterfaceName("build_geo_fence");
            try {
                // The server base URL can be overridden with the map.server.url system property.
                // The key and building id are sent as the parameters "key" and "buildid".
                String response = RMHttpUtil.connInfo(0, System.getProperty("map.server.url", "http://203.0.113.10:8082/") + "geo_api/v1/maps/build_geo_fence",
                        new String[]{"key","buildid"}, new String[]{key,buildId});
                // On no response or the "net_error" marker, the result carries only the interface
                // name: no error code, no message and no fences.
                if(response == null || "net_error".equals(response)) {
                    return result;
                }

                JSONObject responseJsonObject = new JSONObject(response);
                JSONObject rmResultObj = responseJsonObject.getJSONObject("result");

                // error_code arrives as a string and is parsed, so "0" becomes 0.
                result.setError_code(Integer.parseInt(rmResultObj.getString("error_code")));
                result.setError_msg(rmResultObj.getString("error_msg"));

                // A nonzero code returns the server's code and message with no fence list.
                if(result.getError_code() != 0) {
                    return result;
                }

                JSONArray jsonFences = responseJsonObject.getJSONArray("build_geofence");
                List<Fence> fences = new ArrayList<Fence>();
                for(int i = 0 ; i < jsonFences.length() ; i++) {
                    Fence fence = new Fence();
                    JSONObject fenceJsonObject = jsonFences.getJSONObject(i);
                    // id, buildid, floor and radius are read without a has() check, so a fence
                    // missing any of them throws JSONException.
                    fence.setId(fenceJsonObject.getInt("id"));
                    fence.setBuildid(fenceJsonObject.getString("buildid"));
                    fence.setFloor(fenceJsonObject.getString("floor"));
                    fence.setRadius((float) fenceJsonObject.getDouble("radius"));
                    // The optional fields are set only when present and otherwise keep the Fence
                    // defaults.
                    if(fenceJsonObject.has("type")) {
                        fence.setType(fenceJsonObject.getInt("type"));
                    }
                    if(fenceJsonObject.has("title")) {
                        fence.setTitle(fenceJsonObject.getString("title"));
                    }
                    if(fenceJsonObject.has("content")) {
                        fence.setContent(fenceJsonObject.getString("content"));
                    }
                    if(fenceJsonObject.has("link_url")) {
                        fence.setLinkUrl(fenceJsonObject.getString("link_url"));
                    }
                    if(fenceJsonObject.has("enable")) {
                        fence.setEnable(fenceJsonObject.getString("enable"));
                    }
                    if(fenceJsonObject.has("create_time")) {
                        fence.setCreateTime(fenceJsonObject.getString("create_time"));
                    }
                    if(fenceJsonObject.has("validity_time")) {
                        fence.setValidityTime(fenceJsonObject.getString("validity_time"));
                    }
                    List<Location> points = new ArrayList<Location>();
                    if(fenceJsonObject.has("points")) {
                        JSONArray pointsJsonArray = fenceJsonObject.getJSONArray("points");
                        for(int j = 0 ; j < pointsJsonArray.length() ; j++) {
                            JSONObject pointJsonObject = pointsJsonArray.getJSONObject(j);
                            // Coordinates are read as doubles and narrowed to float for Location.
                            Location location = new Location((float)pointJsonObject.getDouble("x"), (float)pointJsonObject.getDouble("y"));
                            points.add(location);
                        }
                    }
                    // fences without points are skipped
                    if(points.size() != 0) {
                        fence.setPoints(points);
                        fences.add(fence);
                    }
                }
                result.setFences(fences);
            } catch (JSONException e) {
                e.printStackTrace();
                // On any JSON error, fences parsed so far are discarded. The listener gets a fresh
                // result carrying only the interface name.
                result = new RMGeoFences();
                result.setInterfaceName("build_geo_fence");
            }
            return result;
        }

        @Override
        public void onCallBackFinish(Object result) {
            // With a null listener, the result is dropped. The cast relies on onCallBackStart
            // always returning an RMGeoFences.
            if(listener != null) {
                listener.onGeoFencesFetched((RMGeoFences) result);
            }
        }
    }

}
