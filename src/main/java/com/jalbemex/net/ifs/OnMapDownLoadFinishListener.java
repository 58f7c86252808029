/*
 * RMDownLoadMapUtil calls OnMapDownLoadFinish on success and OnMapDownLoadError with the error
 * text.
 */
package com.jalbemex.net.ifs;

/**
 * 地图文件下载结果
 */
public interface OnMapDownLoadFinishListener {
	void OnMapDownLoadFinish();

	void OnMapDownLoadError(String message);
}
