/*
 * Fetches a building's POI categories from the build_poicate endpoint and passes an RMCateList to
 * the listener. The start callback makes the request and parses it, then returns the list object
 * that the finish callback hands over. A network or JSON failure therefore still reaches the
 * listener, as a list without categories, so callers should check its error code.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.CateInfo;
import com.jalbemex.core.model.RMCateList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建筑物的POI分类
 */
public class RMBuildPoiCateUtil {

	public static void requestBuildPoiCate(final String buildId, final OnGetBuildPoiCateListener listener) {
		final String key = XunluMap.getInstance().getApiKey();
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMCateList cates = new RMCateList();
				cates.setInterfaceName("build_poicate");
				try {
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/build_poicate",
							new String[] { "key", "buildid" }, new String[] { key, buildId });
					// On null or net_error, only the interface name is set.
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						cates.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							ArrayList<CateInfo> list = new ArrayList<CateInfo>();
							JSONArray array = jsonObject.getJSONArray("catelist");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								// Each entry needs string fields id and name; a missing one throws
								// JSONException and ends parsing.
								list.add(new CateInfo(object.getString("id"), object.getString("name")));
							}
							cates.setCatelist(list);
						}
						// Written last, so a JSONException while reading catelist leaves it unset
						// even though error_msg is filled.
						cates.setError_code(errorCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return cates;
			}

			@Override
			public void onCallBackFinish(Object result) {
				if (listener != null) {
					listener.onFinished((RMCateList) result);
				}
			}
		}).run();
	}

	public interface OnGetBuildPoiCateListener {
		void onFinished(RMCateList result);
	}
}
