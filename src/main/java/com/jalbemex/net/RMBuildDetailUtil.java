/*
 * Fetches a building's details and floor list from the build_detail endpoint and hands an
 * RMBuildDetail to the listener. The task's start callback makes the request and parses it, and
 * its finish callback receives that same object. As a result, the listener still gets a detail
 * after a network error or a JSON failure, so callers should check its error code. Each floor
 * entry is parsed by RMFloorDetailUtil.parseFloor.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.BuildingInfo;
import com.jalbemex.common.model.Floor;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.RMBuildDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建筑物详情
 */
public class RMBuildDetailUtil {

	public static void requestBuildDetail(final String buildId, final OnGetBuildDetailListener listener) {
		// The API key is read when the request is made, before the task is created.
		final String key = XunluMap.getInstance().getApiKey();
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMBuildDetail detail = new RMBuildDetail();
				detail.setInterfaceName("build_detail");
				try {
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/build_detail",
							new String[] { "key", "buildid" }, new String[] { key, buildId });
					// A null or net_error reply leaves the detail with only its interface name
					// set.
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						detail.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							JSONObject build = jsonObject.getJSONObject("build");
							JSONArray array = build.getJSONArray("floors");
							List<Floor> floors = new ArrayList<Floor>();
							for (int i = 0; i < array.length(); i++) {
								floors.add(RMFloorDetailUtil.parseFloor(array.getJSONObject(i)));
							}
							detail.setBuild(new BuildingInfo(build.getString("buildid"), build.getString("name"), floors));
						}
						// Set after the floors are parsed, so a JSONException there leaves the
						// code unset while error_msg is already filled.
						detail.setError_code(errorCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return detail;
			}

			@Override
			public void onCallBackFinish(Object result) {
				if (listener != null) {
					listener.onFinished((RMBuildDetail) result);
				}
			}
		}).run();
	}

	public interface OnGetBuildDetailListener {
		void onFinished(RMBuildDetail result);
	}
}
