/*
 * Builder-style category search. Setters fill the query fields and return this, and searchPoi
 * sends them to the search_cate_poi endpoint, parsing each hit with RMSearchPoiUtil.parsePoi into
 * an RMPOIs list for the listener. Paging defaults to page 1 with 10 results. The fields and the
 * listener are read inside the callbacks, so they take the values they hold when the task runs.
 */
package com.jalbemex.net;

import android.text.TextUtils;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.model.RMPOIs;
import com.jalbemex.net.ifs.OnSearchPoiListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按分类搜索POI，floor为null时搜索整个建筑物
 */
public class RMSearchCatePoiUtil {
	private OnSearchPoiListener listener;
	private String apiKey;
	private String buildid;
	private String floor;
	private ArrayList<String> classid;
	private int pageindex = 1;
	private int pagesize = 10;

	public RMSearchCatePoiUtil(String apikey) {
		apiKey = apikey;
	}

	public RMSearchCatePoiUtil setBuildid(String buildid) {
		this.buildid = buildid;
		return this;
	}

	public RMSearchCatePoiUtil setFloor(String floor) {
		this.floor = floor;
		return this;
	}

	public RMSearchCatePoiUtil setClassid(ArrayList<String> classid) {
		this.classid = classid;
		return this;
	}

	public RMSearchCatePoiUtil setPageindex(int pageindex) {
		this.pageindex = pageindex;
		return this;
	}

	public RMSearchCatePoiUtil setPagesize(int pagesize) {
		this.pagesize = pagesize;
		return this;
	}

	public RMSearchCatePoiUtil setOnSearchPoiListener(OnSearchPoiListener listener) {
		this.listener = listener;
		return this;
	}

	public void searchPoi() {
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMPOIs pois = new RMPOIs();
				pois.setInterfaceName("RMSearchCatePoiUtil.searchPoi");
				try {
					// Category ids are joined with commas, so ["a","b"] becomes "a,b"; a null list
					// sends null, and so does a null floor.
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/search_cate_poi",
							new String[] { "key", "buildid", "floor", "classid", "pageindex", "pagesize" },
							new String[] { apiKey, buildid, floor, classid == null ? null : TextUtils.join(",", classid),
									pageindex + "", pagesize + "" });
					// A null or net_error reply leaves only the interface name set.
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						pois.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							ArrayList<POI> list = new ArrayList<POI>();
							JSONArray jArray = jsonObject.getJSONArray("poilist");
							for (int i = 0; i < jArray.length(); i++) {
								// parsePoi returns a POIExt, which is stored here as a POI.
								list.add(RMSearchPoiUtil.parsePoi(jArray.getJSONObject(i)));
							}
							pois.setPoilist(list);
						}
						// Written after the list, so a parse failure leaves it unset while
						// error_msg is kept.
						pois.setError_code(errorCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return pois;
			}

			@Override
			public void onCallBackFinish(Object obj) {
				// Without a listener, the result is dropped.
				if (listener != null) {
					listener.onSearchPoi((RMPOIs) obj);
				}
			}
		}).run();
	}
}
