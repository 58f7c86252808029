// Stand-in for the GL texture surface: there is no GL here, so a plain TextureView hands its renderer the calls.
package com.solrotro.core.texture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.solrotro.core.RTMapJni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends TextureView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Renderer renderer;
    private boolean created;
    private boolean framePending;

    public GLTextureView(Context context) {
        super(context);
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(EGLConfigChooser chooser) {
    }

    public void setEGLContextFactory(EGLContextFactory factory) {
    }

    public void setEGLWindowSurfaceFactory(EGLWindowSurfaceFactory factory) {
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
        // the engine reaches the map view (this view's parent) through its surface
        if (renderer instanceof RTMapJni) ((RTMapJni) renderer).setRenderView(this);
    }

    /**
     * The mode is ignored, so a frame is drawn only on requestRender or a size change, even where
     * a GLSurfaceView-style continuous mode is asked for.
     */
    public void setRenderMode(int mode) {
    }

    /** One frame is drawn on the main thread for any number of requests made before it. */
    public void requestRender() {
        if (framePending || renderer == null) return;
        framePending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                framePending = false;
                renderer.onDrawFrame(null);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer == null) return;
        if (!created) renderer.onSurfaceCreated(null, null);
        created = true;
        renderer.onSurfaceChanged(null, w, h);
        requestRender();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderer != null && created) renderer.onSurfaceDestroyed();
        created = false;
    }

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed();
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    public interface EGLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    public interface EGLWindowSurfaceFactory {
        EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

        void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
    }
}
