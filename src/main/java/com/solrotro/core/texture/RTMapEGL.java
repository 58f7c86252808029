/*
 * Builds the config chooser, context factory and window-surface factory that a GLTextureView calls
 * while preparing rendering. The chooser asks EGL for configs fitting the requested sizes and
 * keeps one exact match; the context factory makes an ES context and, the first time, a second
 * context sharing with it; the surface factory creates the window surface. Each factory stores
 * what it creates in the public fields for other code. The chooser copies the sizes once, at
 * construction, so changing the fields afterwards has no effect on it.
 */
package com.solrotro.core.texture;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class RTMapEGL {
	public  GLTextureView.EGLConfigChooser		mEGLConfigChooser		= null;
	public  GLTextureView.EGLContextFactory		mEGLContextFactory	= null;
	public  GLTextureView.EGLWindowSurfaceFactory	mEGLWindowSurfaceFactory = null;

	public EGL10									mEGL10				= null;
	public EGLDisplay 							mEglDisplay 			= null;
	public EGLConfig 							mEglConfig 			= null;
	public EGLContext 							mEGLContext 			= null;
	/**
	 * Null at the first createContext call means a sharing context is created and stored here;
	 * after that, each new context shares with it.
	 */
	public EGLContext 							mShareEGLContext 		= null;			//共享Context
	public EGLSurface 							mSuface 				= null;
	/**
	 * Used as the renderable-type value of every config request; static, so common to all
	 * instances.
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
	 * Records the sizes and the optional context to share with, then creates the hooks; EGL is
	 * only touched once the view calls them.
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
		
		mEGLContextFactory = new GLTextureView.EGLContextFactory() {
			private int contextClientVersionKey = 0x3098;

			@Override
			public EGLContext createContext(EGL10 egl,EGLDisplay eglDisplay, EGLConfig eglConfig) {
				int[] attrib_list = {contextClientVersionKey,2,EGL10.EGL_NONE};
				// When a context to share exists, just the new context is created and the cached
				// display, config and EGL10 are kept; otherwise a standalone context is created, a
				// second one sharing with it is stored in mShareEGLContext so later calls take
				// this branch, and display, config and EGL10 are cached.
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
				// Destroys just the context handed in; mShareEGLContext is not touched.
				egl.eglDestroyContext(eglDisplay, eglContext);
			}
		};
		
		mEGLWindowSurfaceFactory = new GLTextureView.EGLWindowSurfaceFactory() {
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
		mEGLConfigChooser = new GLTextureView.EGLConfigChooser() {

			private int[] value = new int[1];

			// sampleBuffers and samples can be lowered by chooseConfig; the change stays inside
			// the chooser and leaves mSampleBuffers and mSamples as they were.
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
				// Passing no array makes this call only count matches into num_config[0].
				if (!egl.eglChooseConfig(display, configSpec, null, 0,
						num_config)) {
					throw new IllegalArgumentException("eglChooseConfig failed");
				}

				int numConfigs = num_config[0];

				// When nothing matches and samples were requested, both sample fields become 0 and
				// the search runs again: a request for 4 samples that finds nothing retries at 0,
				// a second empty result throws since samples is then 0, and the 0 values remain
				// for later calls.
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

			// Picks the first config, in the order EGL returned, with depth and stencil at least
			// the requested sizes and red, green, blue, alpha and samples exactly equal, or null;
			// for 8/8/8/8, depth 24, 4 samples, a 2-sample or 5-6-5 config is passed over.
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
					
					// These locals shadow the chooser fields, so this.samples is the requested
					// count; sampleBuffers and the transparent values are read only for the log
					// line.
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
