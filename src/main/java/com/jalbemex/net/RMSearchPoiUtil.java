/*
 * Builder-style keyword search. Setters store the query and return this, and searchPoi posts key,
 * building, floor, keywords and paging to the search_poi endpoint, then hands an RMPOIExts list to
 * the listener. Page 1 and 10 results are the defaults. parsePoi turns one JSON hit into a POIExt,
 * and the category search uses it too.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.POIExt;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.model.RMPOIExts;
import com.jalbemex.net.ifs.OnSearchPOIExtListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关键字搜索POI，floor为null时搜索整个建筑物
 */
public class RMSearchPoiUtil {
	private OnSearchPOIExtListener listener;
	private String apiKey;
	private String buildid;
	private String floor;
	private String keywords;
	private int pageindex = 1;
	private int pagesize = 10;

	public RMSearchPoiUtil(String apikey) {
		apiKey = apikey;
	}

	public RMSearchPoiUtil setBuildid(String buildid) {
		this.buildid = buildid;
		return this;
	}

	public RMSearchPoiUtil setFloor(String floor) {
		this.floor = floor;
		return this;
	}

	public RMSearchPoiUtil setKeywords(String keywords) {
		this.keywords = keywords;
		return this;
	}

	public RMSearchPoiUtil setPageindex(int pageindex) {
		this.pageindex = pageindex;
		return this;
	}

	public RMSearchPoiUtil setPagesize(int pagesize) {
		this.pagesize = pagesize;
		return this;
	}

	public RMSearchPoiUtil setOnSearchPOIExtListener(OnSearchPOIExtListener listener) {
		this.listener = listener;
		return this;
	}

	public void searchPoi() {
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMPOIExts pois = new RMPOIExts();
				pois.setInterfaceName("RMSearchPoiUtil.searchPoi");
				try {
					// Fields are read when this callback runs, and null values, such as an unset
					// floor or keywords, are passed on as they are.
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/search_poi",
							new String[] { "key", "buildid", "floor", "keywords", "pageindex", "pagesize" },
							new String[] { apiKey, buildid, floor, keywords, pageindex + "", pagesize + "" });
					// A null or net_error reply leaves the result with only its interface name.
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						pois.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							ArrayList<POIExt> list = new ArrayList<POIExt>();
							JSONArray jArray = jsonObject.getJSONArray("poilist");
							for (int i = 0; i < jArray.length(); i++) {
								list.add(parsePoi(jArray.getJSONObject(i)));
							}
							pois.setPoilist(list);
						}
						// Set after the list, so a JSONException while parsing hits leaves the
						// code unset and error_msg filled.
						pois.setError_code(errorCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return pois;
			}

			@Override
			public void onCallBackFinish(Object obj) {
				// Nothing is delivered when no listener was set.
				if (listener != null) {
					listener.onSearchPOI((RMPOIExts) obj);
				}
			}
		}).run();
	}

	/** 搜索结果中的一个POI */
	static POIExt parsePoi(JSONObject object) throws JSONException {
		// buildid, floor, poi_no, name, x, y, classid and classname are all read as strings;
		// poi_no must parse as an int, and x and y as floats.
		POIExt poi = new POIExt(object.getString("buildid"), object.getString("floor"),
				Integer.parseInt(object.getString("poi_no")), object.getString("name"),
				Float.parseFloat(object.getString("x")), Float.parseFloat(object.getString("y")));
		poi.setCategroyId(object.getString("classid"));
		poi.setCategroyName(object.getString("classname"));
		return poi;
	}
}
