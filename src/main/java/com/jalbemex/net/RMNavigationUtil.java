/*
 * Requests a route from the navigation endpoint and parses it into an RMRoute of turn points for
 * the listener. The start callback first flattens the via stops into one parameter, sends start
 * and end as floor plus x and y, and encodes the three flags as 1 or 0. The finish callback passes
 * the route on. On a network or JSON failure, the listener still gets a route, without a point
 * list.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.model.POI;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.model.NavigatePoint;
import com.jalbemex.core.model.RMRoute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路径规划：start经via到end；important为真时标出关键点，planFlag为真时只走直梯，around为真时给出关键点附近的POI
 */
public class RMNavigationUtil {

	public static void requestNavigation(final String buildId, final POI start, final POI end, final List<POI> via,
			final boolean important, final boolean planFlag, final boolean around, final OnNavigationListener listener) {
		final String key = XunluMap.getInstance().getApiKey();
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				RMRoute route = new RMRoute();
				route.setInterfaceName("navigation");
				StringBuilder viaText = new StringBuilder();
				// Each stop becomes floor,x,y and stops are joined by semicolons, so two stops
				// give "f1,x1,y1;f2,x2,y2"; a null or empty via sends an empty string.
				for (int i = 0; via != null && i < via.size(); i++) {
					viaText.append(i > 0 ? ";" : "").append(via.get(i).getFloor()).append(',')
							.append(via.get(i).getX()).append(',').append(via.get(i).getY());
				}
				try {
					// start and end are dereferenced here, so both must be non-null.
					String result = RMHttpUtil.connInfo(0, RMHttpUrl.getWEB_URL() + "rtmap_lbs_api/v1/rtmap/navigation",
							new String[] { "key", "buildid", "start_floor", "start_x", "start_y", "end_floor", "end_x",
									"end_y", "via", "important", "plan_type", "around" },
							new String[] { key, buildId, start.getFloor(), start.getX() + "", start.getY() + "",
									end.getFloor(), end.getX() + "", end.getY() + "", viaText.toString(),
									important ? "1" : "0", planFlag ? "1" : "0", around ? "1" : "0" });
					if (result != null && !"net_error".equals(result)) {
						JSONObject jsonObject = new JSONObject(result);
						JSONObject infoObject = jsonObject.getJSONObject("result");
						int errorCode = Integer.parseInt(infoObject.getString("error_code"));
						route.setError_msg(infoObject.getString("error_msg"));
						if (errorCode == 0) {
							// Numeric fields arrive as strings and are parsed with
							// Float.parseFloat or Integer.parseInt.
							route.setDistance(Float.parseFloat(jsonObject.getString("distance")));
							ArrayList<NavigatePoint> points = new ArrayList<NavigatePoint>();
							JSONArray array = jsonObject.getJSONArray("pointlist");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								NavigatePoint point = new NavigatePoint();
								point.setBuildId(object.getString("buildid"));
								point.setFloor(object.getString("floor"));
								point.setX(Float.parseFloat(object.getString("x")));
								point.setY(Float.parseFloat(object.getString("y")));
								point.setAction(Integer.parseInt(object.getString("action")));
								point.setDistance(Float.parseFloat(object.getString("distance")));
								point.setDesc(object.getString("desc"));
								// Only the exact string 1 marks a key point; any other value gives
								// false.
								point.setImportant("1".equals(object.getString("important")));
								// around_x and around_y are read only when around_poi is present,
								// and they must then exist too.
								if (object.has("around_poi")) {
									point.setAroundPoi(object.getString("around_poi"),
											Float.parseFloat(object.getString("around_x")),
											Float.parseFloat(object.getString("around_y")));
								}
								points.add(point);
							}
							route.setPointlist(points);
						}
						// Written last, so a parse failure leaves the code unset while error_msg
						// is kept.
						route.setError_code(errorCode);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return route;
			}

			@Override
			public void onCallBackFinish(Object result) {
				if (listener != null) {
					listener.onFinished((RMRoute) result);
				}
			}
		}).run();
	}

	public interface OnNavigationListener {
		void onFinished(RMRoute route);
	}
}
