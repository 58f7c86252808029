/*
 * Connects GL callbacks to the native map engine: initMap creates an engine handle and initialises
 * it with the external storage path and the callback's instance, each frame is drawn through that
 * handle, and each size change goes on as a viewport at 0,0. The handle is 0 until initMap runs.
 */
package com.solrotro.core.surface;

import android.opengl.GLSurfaceView;
import android.os.Environment;

import com.solrotro.core.RTMapJni;
import com.solrotro.core.callback.RTMapAdpterCallBack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RTMapRenderer extends RTMapJni implements GLSurfaceView.Renderer {
	private long mapEngine = 0;
	
	private int width = 0;
	private int height = 0;
	
	@Override
	public long getMapInstance() {
		return mapEngine;
	}
	
	@Override
	public void initMap(RTMapAdpterCallBack callBack) {
		mapEngine = nativeCreateMapEngine();
		String path = Environment.getExternalStorageDirectory().getPath();
		// width and height are still 0 here; the real size reaches the engine through
		// onSurfaceChanged.
		nativeInit(mapEngine, path, width, height, 1, callBack.getInstance());
	}

	@Override
	public void onDrawFrame(GL10 arg0) {
		nativeDrawMapFrame(mapEngine);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		nativeResizeMapFrame(getMapInstance(), 0, 0, width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 arg0, EGLConfig arg1) {
		System.out.println("onSurfaceCreated");
	}

}
