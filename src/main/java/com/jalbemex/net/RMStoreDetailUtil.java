/*
 * Fetches the details of one POI from a web API and hands the parsed result to a listener. Both
 * fetch overloads build a StoreDetailTask from the POI's building id, floor and number plus an API
 * key, taken either from the XunluMap singleton or from the caller, and run it through
 * RMAsyncTask. The task's onCallBackStart sends the HTTP request and parses the JSON reply into an
 * RMStoreDetail. onCallBackFinish casts the result it receives to that type and forwards it to the
 * listener.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.model.Store;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.RMStoreDetail;
import com.jalbemex.net.ifs.OnStoreDetailsFetchedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RMStoreDetailUtil {
    /**
     * 获取POI信息
     *
     * @param rmpoi    POI信息
     * @param listener 数据抓取解析结束事件
     */
    public static void fetch(POI rmpoi, OnStoreDetailsFetchedListener listener) {
        String apiKey = XunluMap.getInstance().getApiKey();
        // The POI number is concatenated with an empty string so it can travel as a string request
        // value, for example 105 becomes "105".
        new RMAsyncTask(new StoreDetailTask(listener, apiKey,
                rmpoi.getBuildId(), rmpoi.getFloor(), rmpoi.getPoiNO() + "")).run();
    }

    /**
     * 获取POI信息(非单例模式)
     *
     * @param apiKey   申请的key
     * @param rmpoi    POI信息
     * @param listener 数据抓取解析结束事件
     */
    public static void fetch(String apiKey, POI rmpoi, OnStoreDetailsFetchedListener listener) {
        new RMAsyncTask(new StoreDetailTask(listener, apiKey,
                rmpoi.getBuildId(), rmpoi.getFloor(), rmpoi.getPoiNO() + "")).run();
    }

    /**
     * 获取POI信息
     * buildID.floor.poi_no
     *
     * @see OnStoreDetailsFetchedListener#onFetched(RMStoreDetail)
     */
    private static class StoreDetailTask implements RMCallBack {

        /**
         * Request parameters captured at construction and read later when the request is built.
         */
        OnStoreDetailsFetchedListener listener;
        String apiKey;
        String buildId;
        String floor;
        String poiNo;

        public StoreDetailTask(OnStoreDetailsFetchedListener listener, String apiKey,
                               String buildId, String floor, String poiNo) {
            this.listener = listener;
            this.apiKey = apiKey;
            this.buildId = buildId;
            this.floor = floor;
            this.poiNo = poiNo;
        }

        @Override
        public Object onCallBackStart(Object... params) {
            // Created before the try block so that a model is returned even when the request fails
            // or the JSON cannot be parsed.
            RMStoreDetail model = new RMStoreDetail();
            try {
                // Parameter names and values are parallel arrays matched by index, so key pairs
                // with apiKey and poi_no pairs with poiNo.
                String result = RMHttpUtil.connInfo(0,
                        RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/get_poi_attr",
                        new String[]{"key", "buildid", "floor", "poi_no"},
                        new String[]{apiKey, buildId, floor, poiNo});

                // A null result or the "net_error" marker skips parsing, so the model is returned
                // with nothing set.
                if (result != null && !"net_error".equals(result)) {
                    JSONObject jObject = new JSONObject(result);
                    JSONObject jObject_result = jObject.getJSONObject("result");
                    int errorCode = Integer.parseInt(jObject_result.getString("error_code"));
                    model.setError_msg(jObject_result.getString("error_msg"));
                    // Only a zero error code leads to reading poiinfo; any other code leaves the
                    // store unset and keeps only the message and code.
                    if (errorCode == 0) {
                        JSONObject jObject_POI = jObject.getJSONObject("poiinfo");
                        Store store = new Store();
                        store.setBuildId(jObject_POI.getString("buildid"));
                        store.setFloor(jObject_POI.getString("poi_floor"));
                        store.setPoiNO(Integer.parseInt(jObject_POI.getString("poi_no")));
                        store.setName(jObject_POI.getString("poi_name"));
                        store.setDesc(jObject_POI.getString("poi_descript"));
                        store.setX(Float.parseFloat(jObject_POI.getString("coord_x")));
                        store.setY(Float.parseFloat(jObject_POI.getString("coord_y")));
                        // Splits a comma-separated list, so "A,B" yields two entries.
                        store.setSupportedCurrecy(jObject_POI.getString("support_currecy").split(","));
                        store.setBusinessId(jObject_POI.getString("store_id"));
                        store.setBusinessAddress(jObject_POI.getString("poi_address"));
                        store.setBusinessHours(jObject_POI.getString("business_time"));
                        store.setBusinessPhone(jObject_POI.getString("phone_number"));
                        store.setBusinessArea(jObject_POI.getString("poi_area"));
                        store.setBusinessType(jObject_POI.getString("business_type"));
                        store.setLogoImage(jObject_POI.getString("poi_logo"));
                        // Image names are separated by semicolons, so "a.jpg;b.jpg" yields two
                        // pictures.
                        store.setFocusPictures(jObject_POI.getString("poi_image").split(";"));
                        model.setStore(store);
                    }
                    // Set after the store is parsed, so a JSONException inside poiinfo leaves the
                    // error message set but the code unset.
                    model.setError_code(errorCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        @Override
        public void onCallBackFinish(Object result) {
            // A null listener is allowed; the fetched model is then dropped.
            if (listener != null)
                listener.onFetched((RMStoreDetail) result);
        }
    }

}
