/*
 * Routes GLTextureView callbacks to the native map engine: initMap creates the engine handle and
 * initialises it with the external storage path and the callback's instance, frames are drawn and
 * size changes passed on as a viewport at 0,0 through that handle. Creation and destruction
 * callbacks do nothing.
 */
package com.solrotro.core.texture;

import android.os.Environment;

import com.solrotro.core.RTMapJni;
import com.solrotro.core.callback.RTMapAdpterCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RTMapRenderer extends RTMapJni implements GLTextureView.Renderer {
	private long mapEngine = 0;
	private int width = 0;
	private int height = 0;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	
	@Override
	public long getMapInstance() {
		return mapEngine;
	}
	
	@Override
	public void initMap(RTMapAdpterCallBack callBack) {
		mapEngine = nativeCreateMapEngine();
		String path = Environment.getExternalStorageDirectory().getPath();
		// width and height are 0 at this point; the real size arrives later through
		// onSurfaceChanged.
		nativeInit(mapEngine, path, width, height, 1, callBack.getInstance());
	}
	


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		nativeResizeMapFrame(getMapInstance(), 0, 0, width, height);
	}
	
	@Override
	public void onSurfaceDestroyed() {

	}


	@Override
	public void onDrawFrame(GL10 arg0) {
		nativeDrawMapFrame(mapEngine);
	}

}
