/*
 * Supplies the three EGL hooks a GL view calls during setup: a config chooser that queries EGL
 * with the requested sizes and picks one match, a context factory that creates an ES context and,
 * on first use, a second context sharing with it, and a window-surface factory. The factories
 * record the display, config, contexts and surface they create in the public fields so other code
 * can reach them. The chooser copies the size fields when the constructor builds it, so later
 * edits to those fields do not reach it.
 */
package com.solrotro.core.surface;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class RTMapEGL {
	public  GLSurfaceView.EGLConfigChooser		mEGLConfigChooser		= null;
	public  GLSurfaceView.EGLContextFactory		mEGLContextFactory	= null;
	public  GLSurfaceView.EGLWindowSurfaceFactory	mEGLWindowSurfaceFactory = null;

	public EGL10									mEGL10				= null;
	public EGLDisplay 							mEglDisplay 			= null;
	public EGLConfig 							mEglConfig 			= null;
	public EGLContext 							mEGLContext 			= null;
	/**
	 * If null when createContext first runs, this is filled with a new context that shares with
	 * the returned one; once set, every later context shares with it.
	 */
	public EGLContext 							mShareEGLContext 		= null;			//共享Context
	public EGLSurface 							mSuface 				= null;
	/**
	 * Sent as the renderable-type value in every config request and shared by all instances.
	 */
	private static int renderableType 										=  4;	

	
	public int mRedSize;
	public int mGreenSize;
	public int mBlueSize;
	public int mAlphaSize;
	public int mDepthSize;
	public int mStencilSize;

	public int mSampleBuffers;
	public int mSamples;
	
	/**
	 * Stores the sizes and the optional context to share with, then builds the hooks; no EGL call
	 * happens until the view invokes them.
	 */
	RTMapEGL(int redSize, int greenSize, int blueSize, int alphaSize,
			int depthSize, int stencilSize, int sampleBuffers,
			int samples, EGLContext shareEGLContext) {

		mRedSize = redSize;
		mGreenSize = greenSize;
		mBlueSize = blueSize;
		mAlphaSize = alphaSize;
		mDepthSize = depthSize;
		mStencilSize = stencilSize;
		mSampleBuffers = sampleBuffers;
		mSamples = samples;		

		this.mShareEGLContext = shareEGLContext;
		
		mEGLContextFactory = new GLSurfaceView.EGLContextFactory() {
			private int contextClientVersionKey = 0x3098;

			@Override
			public EGLContext createContext(EGL10 egl,EGLDisplay eglDisplay, EGLConfig eglConfig) {
				int[] attrib_list = {contextClientVersionKey,2,EGL10.EGL_NONE};
				// With a sharing context already set, only the new context is made and the cached
				// display, config and EGL10 stay as they were; otherwise a standalone context is
				// made, a second one sharing with it goes into mShareEGLContext so the next call
				// takes this branch, and display, config and EGL10 are cached.
				if(mShareEGLContext!=null){
					mEGLContext = egl.eglCreateContext(eglDisplay, eglConfig,mShareEGLContext,attrib_list);
				}else{
					mEGLContext =egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT,attrib_list);
					mShareEGLContext =egl.eglCreateContext(eglDisplay, eglConfig, mEGLContext,attrib_list);
					mEglConfig = eglConfig;
					mEglDisplay = eglDisplay;
					mEGL10 = egl;
				}
				return mEGLContext;
			}

			@Override
			public void destroyContext(EGL10 egl, EGLDisplay eglDisplay,EGLContext eglContext) {
				// Only the context passed in is destroyed; mShareEGLContext is left as it is.
				egl.eglDestroyContext(eglDisplay, eglContext);
			}
		};
		
		mEGLWindowSurfaceFactory = new GLSurfaceView.EGLWindowSurfaceFactory() {
			@Override
			public EGLSurface createWindowSurface(EGL10 egl,EGLDisplay eglDisplay, EGLConfig eglConfig,Object nativeWindow) {
				EGLSurface result = null;

				result = egl.eglCreateWindowSurface(eglDisplay, eglConfig,nativeWindow, null);
	
				mSuface = result;
				return mSuface;
			}

			@Override
			public void destroySurface(EGL10 egl, EGLDisplay eglDisplay,EGLSurface surface) {
				egl.eglDestroySurface(eglDisplay, surface);
			}

		};

		/**
		 * 选择最合适的Egl11Config
		 */
		mEGLConfigChooser = new GLSurfaceView.EGLConfigChooser() {

			private int[] value = new int[1];

			// chooseConfig may lower sampleBuffers and samples; those changes stay in the chooser
			// and never reach mSampleBuffers or mSamples.
			protected int redSize = mRedSize;
			protected int greenSize = mGreenSize;
			protected int blueSize = mBlueSize;
			protected int alphaSize = mAlphaSize;
			protected int depthSize = mDepthSize;
			protected int stencilSize = mStencilSize; 
			protected int sampleBuffers = mSampleBuffers;
			protected int samples = mSamples;

			private int getConfigAttrib(EGL10 egl, EGLDisplay display,EGLConfig config, int attribute, int defaultValue) {

				if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
					return value[0];
				}
				return defaultValue;
			}

			@Override
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {

				int[] configSpec = new int[] { EGL10.EGL_RED_SIZE, redSize,
						EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE,
						blueSize, EGL10.EGL_ALPHA_SIZE, alphaSize,
						EGL10.EGL_DEPTH_SIZE, depthSize,
						EGL10.EGL_STENCIL_SIZE, stencilSize,
						EGL10.EGL_RENDERABLE_TYPE, renderableType,
						EGL10.EGL_SAMPLE_BUFFERS, sampleBuffers,
						EGL10.EGL_SAMPLES, samples,
						EGL10.EGL_NONE };

				int[] num_config = new int[1];
				// This first call passes no array and only counts the matches into num_config[0].
				if (!egl.eglChooseConfig(display, configSpec, null, 0,
						num_config)) {
					throw new IllegalArgumentException("eglChooseConfig failed");
				}

				int numConfigs = num_config[0];

				// With no match and multisampling requested, both sample fields drop to 0 and the
				// search reruns: 4 samples with no match retries once at 0, a second miss throws
				// because samples is then 0, and the lowered values persist for later calls.
				if (numConfigs <= 0) {
					if (samples > 0) {
						sampleBuffers = 0;
						samples = 0;
						return chooseConfig(egl, display);
					}
					throw new IllegalArgumentException(
							"No configs match configSpec");
				}

				EGLConfig[] configs = new EGLConfig[numConfigs];
				if (!egl.eglChooseConfig(display, configSpec, configs,
						numConfigs, num_config)) {
					throw new IllegalArgumentException("eglChooseConfig#2 failed");
				}
				EGLConfig config = chooseConfig(egl, display, configs);
				return config;

			}

			// Returns the first config in EGL's order whose depth and stencil reach the requested
			// sizes and whose red, green, blue, alpha and sample counts equal them, else null;
			// with 8/8/8/8, depth 24 and 4 samples, a config with 2 samples or 5-6-5 colour is
			// skipped.
			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,EGLConfig[] configs) {

				for (EGLConfig config : configs) {
					int r = getConfigAttrib(egl, display, config,
							EGL10.EGL_RED_SIZE, 0);
					int g = getConfigAttrib(egl, display, config,
							EGL10.EGL_GREEN_SIZE, 0);
					int b = getConfigAttrib(egl, display, config,
							EGL10.EGL_BLUE_SIZE, 0);
					int a = getConfigAttrib(egl, display, config,
							EGL10.EGL_ALPHA_SIZE, 0);

					int tr = getConfigAttrib(egl, display, config,
							EGL10.EGL_TRANSPARENT_RED_VALUE, 0);

					int tg = getConfigAttrib(egl, display, config,
							EGL10.EGL_TRANSPARENT_GREEN_VALUE, 0);
					int tb = getConfigAttrib(egl, display, config,
							EGL10.EGL_TRANSPARENT_BLUE_VALUE, 0);
					int tt = getConfigAttrib(egl, display, config,
							EGL10.EGL_TRANSPARENT_TYPE, 0);

					int d = getConfigAttrib(egl, display, config,
							EGL10.EGL_DEPTH_SIZE, 0);
					int s = getConfigAttrib(egl, display, config,
							EGL10.EGL_STENCIL_SIZE, 0);
					
					// These locals hide the chooser fields, so this.samples is the requested
					// count; sampleBuffers and the transparent values only feed the log line.
					int sampleBuffers = getConfigAttrib(egl, display,config, EGL10.EGL_SAMPLE_BUFFERS, 0); 
					int samples = getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0); //得到buffer所容纳的一个象素中采样点个数. 

					if ((d >= depthSize) && (s >= stencilSize) && samples<=this.samples) {
						if ((r == redSize) && (g == greenSize)&& (b == blueSize) 
								&& (a == alphaSize)&& samples == this.samples
								) {
							System.out.println(" r = "
									+ r + ", g = " + g + ", b = " + b + ", a = "
									+ a + " samplesbuffers = " + sampleBuffers 
									+ " tr = " + tr + ", tg = " + tg
									+ ", tb = " + tb + ", tt = " + tt);
							return config;
						}
					}
				}
				return null;
			}
		}; 
		
	}
}
