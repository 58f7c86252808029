/*
 * Sets up a GLSurfaceView for the native map: it requests an OpenGL ES 2 context and a transparent
 * surface format, installs the EGL hooks built by RTMapEGL, then sets and initialises an
 * RTMapRenderer and redraws only on request.
 */
package com.solrotro.core.surface;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.solrotro.core.callback.RTMapAdpterCallBack;

public class RTMSurface extends GLSurfaceView {
	private RTMapEGL egl = null;
	private RTMapRenderer renderer = null;

	
	public RTMSurface(Context context, RTMapAdpterCallBack callBack) {
		super(context);

		setEGLContextClientVersion(2);
		this.getHolder().setFormat(PixelFormat.TRANSPARENT);
		egl = new RTMapEGL(8, 8, 8, 8, 24, 0, 1, 4, null) ;
		setEGLConfigChooser(egl.mEGLConfigChooser);
		setEGLContextFactory(egl.mEGLContextFactory);
		setEGLWindowSurfaceFactory(egl.mEGLWindowSurfaceFactory);
		
		renderer = new RTMapRenderer();
		// GLSurfaceView accepts the EGL hooks only before setRenderer, so they are installed
		// first.
		setRenderer(renderer);
		renderer.initMap(callBack);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	public RTMapRenderer getRenderer() {
		return renderer;
	}
	
}
