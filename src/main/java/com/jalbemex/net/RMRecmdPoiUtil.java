/*
 * Fetches the recommended POIs for one building and floor from a web endpoint and passes them to a
 * listener. Callers set the build id, floor and listener through chained setters, then call
 * searchPoi. The key comes from the constructor argument or from the XunluMap singleton. searchPoi
 * hands an RMCallBack to RMAsyncTask: its start step sends the request and turns the JSON reply
 * into an RMPOIs, and its finish step gives that object to the listener.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.model.POIExt;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.RMPOIs;
import com.jalbemex.net.ifs.OnSearchPoiListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表
 */
public class RMRecmdPoiUtil {
	/**
	 * May stay null, in which case the search result is simply dropped.
	 */
	private OnSearchPoiListener searchPoiListener;

	/**
	 * Read only when the request is built, so both must be set before searchPoi is called.
	 */
	private String buildid;
	private String floor;
	private String apiKey;

	/**
	 * 初始化方法
	 */
	public RMRecmdPoiUtil() {
		// The key is read once, at construction, so later changes to the singleton's key are not
		// seen.
		apiKey = XunluMap.getInstance().getApiKey();
	}

	/**
	 * 初始化方法
	 * @param apikey
	 *			key
	 */
	public RMRecmdPoiUtil(String apikey) {
		apiKey = apikey;
	}

	/**
	 * 传入要查询的建筑物id
	 * @param buildid
	 *			建筑物id
	 */
	public RMRecmdPoiUtil setBuildId(String buildid) {
		this.buildid = buildid;
		return this;
	}

	/**
	 * 传入要查询的楼层名
	 * @param floor
	 *			楼层名
	 */
	public RMRecmdPoiUtil setFloor(String floor) {
		this.floor = floor;
		return this;
	}

	/**
	 * setOnSearchPoiListener 注册监听
	 * @param searchPoiListener 添加listener
	 * @return RMRecmdPoiUtil 返回工具
	 */
	public RMRecmdPoiUtil setOnSearchPoiListener(
			OnSearchPoiListener searchPoiListener) {
		this.searchPoiListener = searchPoiListener;
		return this;
	}

	/**
	 * searchPoi 搜索POI方法
	 */
	public void searchPoi() {
		new RMAsyncTask(new RMCallBack() {

			@Override
			public void onCallBackFinish(Object obj) {
				// Guards against searchPoi being called before a listener is registered.
				if (searchPoiListener != null) {
					searchPoiListener.onSearchPoi((RMPOIs) obj);
				}
			}

			@Override
			public Object onCallBackStart(Object... params) {
				// This object is returned even when the request or parsing fails, so the listener
				// must check its error fields rather than expect a list.
				RMPOIs pois = new RMPOIs();
				pois.setInterfaceName("RMRecmdPoiUtil.searchPoi");
				try {
					String result = RMHttpUtil.connInfo(
							0, RMHttpUrl.getWEB_URL()
									+ "rtmap_lbs_api/v1/rtmap/get_recommendedstore",
							new String[] { "key", "buildid", "floor" },
							new String[] { apiKey, buildid, floor });
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject
								.getJSONObject("result");
						// The error code arrives as a string; a non-numeric value throws
						// NumberFormatException, which the JSONException catch below does not
						// handle.
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						pois.setError_msg(infoObject.getString("error_msg"));
						// The list is set only on code 0; a reply without "poiinfo" gives an empty
						// list.
						if (errorCode == 0) {
							ArrayList<POI> list = new ArrayList<POI>();
							if (jsonObject.has("poiinfo")) {
								JSONArray jArray = jsonObject
										.getJSONArray("poiinfo");
								for (int i = 0; i < jArray.length(); i++) {
									POI poi = new POIExt();
									JSONObject object = jArray
											.getJSONObject(i);
									poi.setBuildId(object
											.getString("buildid"));
									poi.setFloor(object.getString("floor"));
									poi.setPoiNO(Integer.parseInt(object
											.getString("poi_no")));
									poi.setName(object.getString("name"));
									poi.setX(Float.parseFloat(object.getString("x")));
									poi.setY(Float.parseFloat(object.getString("y")));
									poi.setCategroyId(object
											.getString("classid"));
									list.add(poi);
								}
							}
							pois.setPoilist(list);
						}
						pois.setError_code(errorCode);
					}
				} catch (JSONException e) {
					// On malformed JSON, pois keeps only the fields set before the failure.
					e.printStackTrace();
				}
				return pois;
			}
		}).run();
	}

}
