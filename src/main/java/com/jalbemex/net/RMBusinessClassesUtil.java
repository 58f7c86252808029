/*
 * Fetches a building's business classification list from the web API and hands the parsed result
 * to a listener. A fetch call wraps a BusinessClassesTask in an RMAsyncTask and runs it. The
 * task's start callback sends the request and builds an RMBusinessClasses from the JSON reply, and
 * its finish callback passes that object to the listener.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.BuinessClass;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.RMBusinessClasses;
import com.jalbemex.net.ifs.OnBusinessClassesFetchedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMBusinessClassesUtil {


    //只适合在地图初始化完成后，使用此方法，其他需要地图开发包key值
    public static void fetch(String buildId, OnBusinessClassesFetchedListener listener) {
        // Takes the key from the XunluMap singleton; callers that have their own key use the
        // three-argument overload instead.
        fetch(XunluMap.getInstance().getApiKey(), buildId, listener);
    }

    public static void fetch(String apiKey, String buildId, OnBusinessClassesFetchedListener listener) {
        BusinessClassesTask businessClassesTask = new BusinessClassesTask(apiKey, buildId, listener);
        RMAsyncTask asyncTask = new RMAsyncTask(businessClassesTask);
        asyncTask.run();
    }

    private static class BusinessClassesTask implements RMCallBack {
        private String apiKey;
        private String buildId;
        private OnBusinessClassesFetchedListener listener;

        public BusinessClassesTask(String apiKey, String buildId, OnBusinessClassesFetchedListener listener) {
            this.apiKey = apiKey;
            this.buildId = buildId;
            this.listener = listener;
        }

        @Override
        public Object onCallBackStart(Object... objects) {

            RMBusinessClasses businessClasses = new RMBusinessClasses();
            try {
                // Names and values go as parallel arrays, so "key" pairs with apiKey and "buildid"
                // with buildId; their order must stay matched.
                String resultjson = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/build_basicclassification", new String[]{"key", "buildid"}, new String[]{apiKey, buildId});

                // A null reply or the "net_error" marker skips all parsing, so an empty
                // RMBusinessClasses is returned with no code, message or list set.
                if (resultjson != null && !"net_error".equals(resultjson)) {
                    JSONObject resultobj = new JSONObject(resultjson);

                    JSONObject resultjsonobj = resultobj.getJSONObject("result");
                    // The code arrives as a string and is parsed, so a non-numeric value throws
                    // NumberFormatException, which is not a JSONException and leaves this method.
                    int errorCode = Integer.parseInt(resultjsonobj.getString("error_code"));
                    businessClasses.setError_msg(resultjsonobj.getString("error_msg"));

                    if (errorCode == 0) {
                        ArrayList<BuinessClass> buinessClassAry = new ArrayList<BuinessClass>();
                        // With code 0 but no "classification" key, the result still gets an empty
                        // list rather than none.
                        if (resultobj.has("classification")) {
                            JSONArray array = resultobj.getJSONArray("classification");
                            for (int i = 0; i < array.length(); i++) {
                                //解析businessClasses
                                BuinessClass buinessClass = new BuinessClass();
                                JSONObject obj = array.getJSONObject(i);
                                // The id field holds comma-separated ids, so "3,7" becomes {"3",
                                // "7"}.
                                buinessClass.setIds(obj.getString("id").split(","));
                                buinessClass.setName(obj.getString("name"));
                                buinessClass.setImage(obj.getString("imageUrl"));
                                buinessClass.setType(obj.getInt("type"));

                                buinessClassAry.add(buinessClass);
                            }
                        }
                        businessClasses.setBuinessClasses(buinessClassAry);
                    }
                    // For a nonzero code only the message and code are set and the list stays
                    // unset.
                    businessClasses.setError_code(errorCode);
                }
            } catch (JSONException e) {
                // On a JSON parse error the partly filled result is still returned, so the
                // listener is called either way. The error code is set only after the list has
                // been parsed, so it is not set while the list is missing.
                e.printStackTrace();
            }
            return businessClasses;
        }

        @Override
        public void onCallBackFinish(Object o) {
            // With a null listener the fetched result is dropped.
            if (listener != null) {
                listener.onBusinessClassesFetched((RMBusinessClasses) o);
            }
        }
    }
}
