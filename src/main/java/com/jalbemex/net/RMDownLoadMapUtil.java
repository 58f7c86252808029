/*
 * Posts the building, floor and local map version to the map_download endpoint, streams the
 * returned file to disk, then reports through Handlerlist notifications and the listener. The
 * start callback returns null on success, the UP_TO_DATE marker on HTTP 304, or an error text
 * otherwise. The finish callback maps that value to result codes.
 */
package com.jalbemex.net;

import com.jalbemex.common.http.RMHttpUrl;
import com.jalbemex.common.http.RMHttpUtil;
import com.jalbemex.common.utils.RMAsyncTask;
import com.jalbemex.common.utils.RMCallBack;
import com.jalbemex.common.utils.RMD5Util;
import com.jalbemex.common.utils.RMFileUtil;
import com.jalbemex.core.utils.Handlerlist;
import com.jalbemex.net.ifs.OnMapDownLoadFinishListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 下载楼层地图文件到 RMFileUtil.getMapDataDir() + md5(buildId_floor.imap)。
 * localVersion为-1表示本地没有地图（结果码904/905），否则只在服务器版本更新时下载（906/907）；网络问题为902
 */
public class RMDownLoadMapUtil {
	/**
	 * Marker for HTTP 304; the finish callback treats it as success and sends no notification.
	 */
	private static final String UP_TO_DATE = "up to date";

	public static void downLoadMap(final String apiKey, final String buildId, final String floor, final int localVersion,
			final OnMapDownLoadFinishListener listener) {
		new RMAsyncTask(new RMCallBack() {
			@Override
			public Object onCallBackStart(Object... params) {
				try {
					// Form-encoded body. A null key is sent as an empty value, while buildId and
					// floor must be non-null for URLEncoder.
					String body = "key=" + URLEncoder.encode(apiKey == null ? "" : apiKey, "UTF-8") + "&buildid="
							+ URLEncoder.encode(buildId, "UTF-8") + "&floor=" + URLEncoder.encode(floor, "UTF-8")
							+ "&version=" + localVersion;
					HttpURLConnection connection = (HttpURLConnection) new URL(RMHttpUrl.getWEB_URL()
							+ "rtmap_lbs_api/v1/rtmap/map_download").openConnection();
					try {
					connection.setConnectTimeout(RMHttpUtil.TIME_OUT);
					connection.setReadTimeout(RMHttpUtil.TIME_OUT);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
						return UP_TO_DATE;
					}
					if (code != HttpURLConnection.HTTP_OK) {
						return "map download error " + code;
					}
					File file = new File(RMFileUtil.getMapDataDir() + RMD5Util.md5(buildId + "_" + floor + ".imap"));
					// Data goes to a .tmp file first and is renamed only after the whole stream is
					// written, so a failed read leaves the existing map file in place.
					File tmp = new File(file.getPath() + ".tmp");
					InputStream in = connection.getInputStream();
					try {
						OutputStream fileOut = new FileOutputStream(tmp);
						try {
							byte[] buffer = new byte[8192];
							for (int len; (len = in.read(buffer)) != -1; ) {
								fileOut.write(buffer, 0, len);
							}
						} finally {
							fileOut.close();
						}
					} finally {
						in.close();
					}
					// Null means the file was saved; a failed rename is reported as an error.
					return tmp.renameTo(file) ? null : "map file not saved";
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return RMHttpUtil.NET_ERROR;
				}
			}

			@Override
			public void onCallBackFinish(Object error) {
				if (UP_TO_DATE.equals(error)) {
					if (listener != null) {
						listener.OnMapDownLoadFinish();
					}
					return;
				}
				if (RMHttpUtil.NET_ERROR.equals(error)) {
					Handlerlist.getInstance().notifications(100, 902, null);
				}
				// For example, localVersion -1 gives 904 with a null error and 905 with an error;
				// localVersion 3 gives 906 or 907. A network error therefore sends 902, then 905
				// or 907.
				Handlerlist.getInstance().notifications(100, (localVersion == -1 ? 904 : 906) + (error == null ? 0 : 1), error);
				if (listener != null) {
					if (error == null) {
						listener.OnMapDownLoadFinish();
					} else {
						listener.OnMapDownLoadError((String) error);
					}
				}
			}
		}).run();
	}
}
