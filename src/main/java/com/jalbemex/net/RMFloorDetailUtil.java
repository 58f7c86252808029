/*
 * Fetches one floor's details from the floor_detail endpoint and returns them to the listener as
 * an RMFloorDetail. parseFloor builds a Floor from buildid, floor and description, and
 * RMBuildDetailUtil also uses it for each floor of a building. A network or JSON failure still
 * reaches the listener, with only the fields set before the failure filled.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.Floor;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.RMFloorDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 楼层详情
 */
public class RMFloorDetailUtil {

	public static void requestFloorDetail(final String buildId, final String floor, final OnGetFloorDetailListener listener) {
		final String key = XunluMap.getInstance().getApiKey();
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMFloorDetail detail = new RMFloorDetail();
				detail.setInterfaceName("floor_detail");
				try {
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/floor_detail",
							new String[] { "key", "buildid", "floor" }, new String[] { key, buildId, floor });
					// A null or net_error reply leaves only the interface name set.
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						detail.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							detail.setFloor(parseFloor(jsonObject.getJSONObject("floorinfo")));
						}
						// Set after parseFloor, so a JSONException there leaves the code unset.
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
					listener.onFinished((RMFloorDetail) result);
				}
			}
		}).run();
	}

	/**
	 * Requires all three keys as strings; a missing key throws JSONException to the caller.
	 */
	static Floor parseFloor(JSONObject object) throws JSONException {
		Floor floor = new Floor();
		floor.setBuildid(object.getString("buildid"));
		floor.setFloor(object.getString("floor"));
		floor.setDescription(object.getString("description"));
		return floor;
	}

	public interface OnGetFloorDetailListener {
		void onFinished(RMFloorDetail result);
	}
}
