/*
 * Sets up a GLTextureView for the native map: it requests an OpenGL ES 2 context, installs the EGL
 * hooks from this package's RTMapEGL, then sets and initialises an RTMapRenderer with
 * GLSurfaceView's when-dirty render mode.
 */
package com.solrotro.core.texture;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.solrotro.core.callback.RTMapAdpterCallBack;

public class RTMTexture extends GLTextureView {
	
	private RTMapEGL egl = null;
	private RTMapRenderer renderer = null;
	
	public RTMTexture(Context context, RTMapAdpterCallBack callBack) {
		super(context);
		
		setEGLContextClientVersion(2);
		// Asks for 8-bit RGBA, depth of at least 24, no stencil minimum and 4 samples, with no
		// context to share.
		egl = new RTMapEGL(8, 8, 8, 8, 24, 0, 1, 4, null) ;
		setEGLConfigChooser(egl.mEGLConfigChooser);
		setEGLContextFactory(egl.mEGLContextFactory);
		setEGLWindowSurfaceFactory(egl.mEGLWindowSurfaceFactory);
		
		renderer = new RTMapRenderer();
		setRenderer(renderer);
		renderer.initMap(callBack);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	public RTMapRenderer getRenderer() {
		return renderer;
	}
}
