/*
 * Hosts a native map engine inside a layout, forwards touches to a gesture recognizer, and turns
 * engine callbacks into app events. On construction it adds exactly one display child, an
 * RTMSurface or an RTMTexture, and takes the RTMapJni renderer from it. Every public map operation
 * then goes through that renderer, passing the map instance handle from getMapInstance(). The
 * engine calls back into loadResByName, onMapLoading, onAfterRender and onPickup, and the last
 * three are forwarded to the optional OnBrigdeCallBack. Overlay labels, lines and enclosures keep
 * the native pointer returned when they are added; zero means "not added", and each remove resets
 * it to zero. Camera changes call requestMapRender() right after the native call so the new state
 * is drawn.
 */
package com.solrotro.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrotro.core.bridge.OnBrigdeCallBack;
import com.solrotro.core.callback.RTMapAdpterCallBack;
import com.solrotro.core.define.RTMapColor;
import com.solrotro.core.define.RTMapEnclosure;
import com.solrotro.core.define.RTMapLabel;
import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapPointF;
import com.solrotro.core.define.RTMapPolyLine;
import com.solrotro.core.define.RTMapRectF;
import com.solrotro.core.define.RTMapState;
import com.solrotro.core.guesture.RTMapGuestureRecognizer;
import com.solrotro.core.surface.RTMSurface;
import com.solrotro.core.texture.RTMTexture;
import com.solrotro.core.utils.RTFontCreator;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief: RTMapView维护了一个RTMSurface或RTMTexture用于显示地图，同时负责处理界面触摸事件
 *         在需要渲染地图时调用requestMapRender()
 *         RTMapAdpterCallBack作为回调适配器，用于调用RTMapView接口
 *         OnBrigdeCallBack用于传递地图状态给App
 */

public class RTMapView extends FrameLayout {
    public RTFontCreator mFontCreator = new RTFontCreator();

    /**
     * Renderer of whichever display child was created; every native call in this class goes
     * through it. It is set in initRenderView, which each constructor runs before anything else.
     */
    private RTMapJni mJni = null;
    private RTMSurface mSurface;
    private RTMTexture mTexture;
    private RTMapGuestureRecognizer mGestureRecognizer = null;

    /**
     * Position of the first pointer at the last ACTION_DOWN, kept for comparison with later
     * ACTION_MOVE positions.
     */
    private float mDownX = 0;
    private float mDownY = 0;
    /**
     * Chooses the display mode for the view's lifetime: true means only mSurface exists, false
     * means only mTexture exists. The mode-specific setters below check this flag first.
     */
    private boolean mUseSurface = false;
    /**
     * Optional listener for engine events; it may stay null, and each forwarding callback checks
     * for null.
     */
    private OnBrigdeCallBack mBridgeCallBack;

    static {
        // Loads the native library when the class is first used, so the native methods reached
        // through mJni can be linked before any instance calls them.
        System.loadLibrary("rtmap-lib");
    }

    /**
     * Programmatic constructor: the caller picks the display mode, and no scene is loaded, unlike
     * the attribute constructor.
     */
    public RTMapView(Context context, boolean useSurface) {
        super(context);
        initRenderView(context, useSurface);

    }

    /**
     * Constructor used when the view is inflated from layout attributes; it always uses texture
     * mode and loads the default scene right away.
     */
    public RTMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initRenderView(context, false);
        // 默认加载场景数据
        loadDefaultScene();
    }

    public void setOnMapStatusChange(OnBrigdeCallBack brigdeCallBack) {
        mBridgeCallBack = brigdeCallBack;
    }

    private void loadDefaultScene() {
        // Builds the default scene path under the external storage root; the result of loadScene
        // is ignored here.
        String sceneFilePath = Environment.getExternalStorageDirectory().getPath()
                + "/rtmap/mdata/3657917b88a0afa72c4cdeb02ad5a98a";

        loadScene(sceneFilePath);

    }

    /*
     * 创建手势识别器、回调适配器和地图显示界面
     */
    private void initRenderView(Context context, boolean useSurface) {
        // The recognizer gets this view so it can call back into the public map methods when it
        // interprets a gesture.
        mGestureRecognizer = new RTMapGuestureRecognizer(this);// 新建一个手势接受处理，后续将手势交给引擎处理

        // One adapter is handed to the display child so the engine's callbacks reach this view's
        // public callback methods.
        RTMapAdpterCallBack callBackAdapter = new RTMapAdpterCallBack(this);// 接受地图jni层回调适配器。

        mUseSurface = useSurface;
        /* 加入界面显示 */
        if (useSurface) {
            mSurface = new RTMSurface(context, callBackAdapter);// 地图显示界面，并加入回调适配器对象
            // 加入就直接全屏。
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mSurface.setLayoutParams(params);
            // The renderer must come from the child that was just created, because all later
            // native calls rely on mJni.
            mJni = mSurface.getRenderer();

            addView(mSurface);
        } else {
            mTexture = new RTMTexture(context, callBackAdapter);// 地图显示界面，并加入回调适配器对象
            // 加入就直接全屏。
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mTexture.setLayoutParams(params);
            mJni = mTexture.getRenderer();

            addView(mTexture);
        }
    }

    /**
     * Has an effect only in surface mode; in texture mode it returns without doing anything.
     */
    public void setZOrderOnTop(boolean onTop) {
        if (!mUseSurface)
            return;

        if (mSurface != null) {
            mSurface.setZOrderOnTop(onTop);
        }
    }

    public void setZOrderMediaOverlay(boolean OverlayOnTop) {
        if (!mUseSurface)
            return;

        if (mSurface != null) {
            mSurface.setZOrderMediaOverlay(OverlayOnTop);
        }
    }

    /**
     * Has an effect only in texture mode, the opposite of the two z-order setters.
     */
    public void setOpaque(boolean opaque) {
        if (mUseSurface)
            return;
        
        if (mTexture != null) {
            mTexture.setOpaque(opaque);
        }
    }

    /**
     * Does not call super: in texture mode the alpha goes to the texture child instead of this
     * layout, and in surface mode the call is ignored and the view's alpha stays unchanged.
     */
    @Override
    public void setAlpha(float alpha) {
        if (mUseSurface)
            return;
        if (mTexture != null) {
            mTexture.setAlpha(alpha);
        }
    }

    /**
     * Asks whichever display child exists to draw a new frame; the camera methods below call this
     * after each native change.
     */
    public void requestMapRender() {
        if (mUseSurface) {
            if (mSurface != null) {
                mSurface.requestRender();
            }
        } else {
            if (mTexture != null) {
                mTexture.requestRender();
            }
        }
    }

    /**
     * Native handle for this map instance, taken from the renderer; the wrappers below pass it as
     * the first argument of each native call.
     */
    public long getMapInstance() {
        return mJni.getMapInstance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action gives the same action code whichever pointer index caused the event,
        // which matters for multi-touch.
        int action = event.getActionMasked();

        // Coordinates of pointer index 0 only; other pointers are handled by the gesture
        // recognizer.
        float x = event.getX(0);
        float y = event.getY(0);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if ((mDownX == x) && (mDownY == y)) {
                    // 考虑X坐标以及Y的坐标，双指不是同时按下，先按下谁的坐标就是什么，所以X,Y都要判断

                }
                break;
            default:
                break;
        }

        // Every event is passed to the recognizer, and its return value decides whether the event
        // counts as consumed.
        return mGestureRecognizer.onTouchEvent(event);
    }

    /*
     * 以下接口为引擎回调
     */

    // 加载资源回调，返回资源的byte数组；图片返回宽、高及像素数据
    public byte[] loadResByName(String filePath, int code, boolean fromAssets) {
        // Returns null for a null path, an empty stream, a bitmap that cannot be decoded, or a
        // caught IOException or OutOfMemoryError. The caller must treat null as "not loaded".
        byte[] data = null;
        if (filePath != null) {
            AssetManager manager = getContext().getAssets();
            InputStream relStream = null;
            try {
                // 图片无后缀时补上.png
                if (code == 0 && filePath.indexOf(".") == -1) {
                    // When code is 0 the resource is an image; a path with no dot anywhere gets
                    // ".png" added, so "icon" opens "icon.png".
                    filePath += ".png";
                }

                // fromAssets chooses between the app's asset manager and a plain file path.
                if (fromAssets) {
                    relStream = manager.open(filePath);
                } else {
                    relStream = new FileInputStream(filePath);
                }
                // The whole size is taken from available(). A length of zero returns null before
                // any decoding happens.
                int lenght = relStream.available();
                if (0 == lenght)
                    return data;

                // Image layout: the first 8 bytes hold width and height as two ints, followed by
                // the raw pixels.
                if (0 == code) {
                    Bitmap bitmap = BitmapFactory.decodeStream(relStream);
                    if (null == bitmap)
                        return data;
                    int img_width = bitmap.getWidth();
                    int img_height = bitmap.getHeight();
                    // Bytes per pixel, derived from the row stride; for an ARGB_8888 bitmap 400
                    // pixels wide, getRowBytes() is 1600, so the density is 4.
                    int density = bitmap.getRowBytes() / img_width;

                    byte[] pixels = new byte[img_width * img_height * density];
                    // The output is 8 bytes longer than the pixels so there is room for the
                    // header. For example, a 100x50 bitmap with density 4 gives 20000 pixel bytes
                    // and a 20008-byte output.
                    byte[] output = new byte[img_width * img_height * density + 8];

                    ByteBuffer byteBuffer = ByteBuffer.wrap(pixels);
                    ByteBuffer exhiBuffer = ByteBuffer.wrap(output);
                    // Both buffers use native byte order, so the header ints match the byte order
                    // of the native code that reads them.
                    byteBuffer.order(ByteOrder.nativeOrder());
                    exhiBuffer.order(ByteOrder.nativeOrder());
                    bitmap.copyPixelsToBuffer(byteBuffer);
                    // The pixels go in after the 8-byte header, which is written next.
                    System.arraycopy(pixels, 0, output, 8, pixels.length);
                    // Rewinds to the start so the two putInt calls fill bytes 0 to 3 with the
                    // width and bytes 4 to 7 with the height.
                    exhiBuffer.position(0);
                    exhiBuffer.putInt(img_width);
                    exhiBuffer.putInt(img_height);
                    relStream.close();
                    data = output;
                } else {
                    // Raw files are returned as-is. The loop repeats read because a single read
                    // can return fewer bytes than requested.
                    data = new byte[lenght];
                    int tmpPos = 0;
                    while (tmpPos < lenght) {
                        int len = relStream.read(data, tmpPos, lenght - tmpPos);
                        tmpPos += len;
                    }
                    relStream.close();
                }
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {

            } finally {
                // Closes the stream on every path, including the early returns and the caught
                // errors.
                if (relStream != null) {
                    try {
                        relStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return data;
    }


    /**
     * Each progress update from the engine is logged and then passed on to onMapLoaded.
     */
    public void onMapLoading(float progress) {
        Log.d("RTMap", "onMapLoading map loading:" + progress);
        if (mBridgeCallBack != null) {
            mBridgeCallBack.onMapLoaded(progress);
        }

    }

    /**
     * Called by the engine before a frame; it only logs the state and forwards nothing.
     */
    public void onBeforeRender(RTMapState mapState) {
        Log.d("RTMap", "onBeforeRender mapState: rotate:"
                + mapState.mRotatAngle + ", zoomScale: " + mapState.mZoomScale
                + ", mPitchAngle: " + mapState.mPitchAngle + ", mRenderTime: "
                + mapState.mRenderTime);
    }

    /**
     * After each frame the state is logged and passed on as onMapStatusChanged, so listeners get
     * an update every time a frame is drawn.
     */
    public void onAfterRender(RTMapState mapState) {
        Log.d("RTMap", "onAfterRender mapState: rotate:"
                + mapState.mRotatAngle + ", zoomScale: " + mapState.mZoomScale
                + ", mPitchAngle: " + mapState.mPitchAngle + ", mRenderTime: "
                + mapState.mRenderTime);

        if (mBridgeCallBack != null) {
            mBridgeCallBack.onMapStatusChanged(mapState);
        }

    }

    /**
     * Passes the model the engine reports as picked on to the listener.
     */
    public void onPickup(RTMapModel mapModel) {
        if (mBridgeCallBack != null) {
            mBridgeCallBack.onPickUp(mapModel);
        }
    }

    /* Public Methods */

    public RTMapModel pickup(float x, float y) {
        // Asks the engine directly which model lies at the given position and returns the engine's
        // result.
        return mJni.nativePickup(mJni.getMapInstance(), x, y);
    }

    /**
     * mapXY must hold at least three values, which are passed as x, y and z.
     */
    public void translationFly(float[] mapXY, float speed) {
        mJni.nativeTranslationFly(mJni.getMapInstance(), mapXY[0], mapXY[1],
                mapXY[2], speed);
    }

    public void stopTranslationFly() {
        mJni.nativeStopTranslationFly(mJni.getMapInstance());
    }

    /**
     * Detaching from the window destroys the native engine; nothing in this class creates it again
     * if the view is attached once more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destoryMapEngine();
    }

    public void destoryMapEngine() {
        mJni.nativeDestoryMapEngine(mJni.getMapInstance());
    }

    /**
     * Returns the engine's success flag for loading the scene at the given path.
     */
    public boolean loadScene(String sceneFile) {
        boolean result = mJni.nativeLoadScene(mJni.getMapInstance(), sceneFile);

        return result;
    }

    /**
     * Same as loadScene, but the engine reads the scene from a JSON file.
     */
    public boolean loadSceneFromJsonFile(String sceneFile) {
        boolean result = mJni
                .nativeLoadSceneFromJson(mJni.getMapInstance(), sceneFile);

        return result;
    }

    public boolean setStyleConfigFile(String styleFilePath) {

        return mJni.nativeLoadStyle(mJni.getMapInstance(), styleFilePath);
    }

    public int getSceneDataVersion(String path) {
        return mJni.nativeGetSceneDataVersion(mJni.getMapInstance(), path);
    }

    /**
     * A label without image pixels is skipped entirely. Otherwise the native pointer returned by
     * the engine is stored on the label, which the label setters below require to be non-zero.
     */
    public void addOverlayLabel(RTMapLabel label) {
        if (label == null || label.mImagePixels == null)
            return;

        long pRTMapLabel = mJni.nativeAddOverlayLabel(mJni.getMapInstance(),
                label.mImageKey, label.mImagePixels, label.mWidth,
                label.mHeight, label.mSelectImagePixels,
                label.mSelect_Width, label.mSelect_Height,
                label.mPosition, label.mAnchorPoint,
                label.mSelectAnchorPoint);

        label.setInnerPtr(pRTMapLabel);
    }

    public void removeOverlayLabel(RTMapLabel label) {
        if (label != null) {
            // A label that was never added, or was already removed, is ignored, so a second remove
            // is harmless.
            if (label.getInnerPtr() == 0) {
                return;
            }
            mJni.nativeRemoveOverlayLabel(mJni.getMapInstance(),
                    label.getInnerPtr());
            // Clearing the pointer marks the label as not added, so later setters return early and
            // the label can be added again.
            label.setInnerPtr(0);
        } else {
            // For a null label the native remove is called with pointer 0.
            mJni.nativeRemoveOverlayLabel(mJni.getMapInstance(), 0);
        }
    }

    public void setOverlayLabelImage(RTMapLabel label, Bitmap bitmap,
            String imageKey, RTMapPointF anchorPt, int updateImage) {

        // Only labels already added can change image; others are ignored.
        if (label == null || label.getInnerPtr() == 0) {
            return;
        }

        // Only ARGB_8888 bitmaps are accepted, because the pixel bytes are copied raw. A null or
        // other-format bitmap is logged and ignored.
        if (null == bitmap || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            try {
                // The exception is thrown and caught only so that the log entry includes a stack
                // trace showing the caller.
                throw new Exception();
            } catch (Exception e) {
                Log.e("RTMap",
                        "Exception: Error: label bitmap is not ARGB_8888 or null!",
                        e);
            }
            return;
        }

        int img_width = bitmap.getWidth();
        int img_height = bitmap.getHeight();

        // anchorPt must be non-null; it is dereferenced without a check.
        float x = anchorPt.x;
        float y = anchorPt.y;

        byte[] pixels;
        ByteBuffer byteBuffer;
        // Bytes per pixel from the row stride, 4 for ARGB_8888, used to size the copy of all
        // pixels.
        int density = bitmap.getRowBytes() / img_width;

        pixels = new byte[img_width * img_height * density];
        byteBuffer = ByteBuffer.wrap(pixels);
        byteBuffer.order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(byteBuffer);

        mJni.nativeSetOverlayLabelImage(mJni.getMapInstance(),
                label.getInnerPtr(), imageKey, pixels, img_width, img_height,
                x, y, updateImage);
    }

    public void setOverlayLabelPosition(RTMapLabel label, RTMapPointF position,
            int updateImage) {
        if (label == null || label.getInnerPtr() == 0) {
            return;
        }
        // The new position is also stored on the label, so a later addOverlayLabel uses it.
        label.mPosition = position;
        mJni.nativeSetOverlayLabelPosition(mJni.getMapInstance(),
                label.getInnerPtr(), position.x, position.y, position.z,
                updateImage);
    }

    public void setOverlayLabelRotate(RTMapLabel label, float angle,
            int updateImage) {
        if (label == null || label.getInnerPtr() == 0) {
            return;
        }
        mJni.nativeSetOverlayLabelRotate(mJni.getMapInstance(),
                label.getInnerPtr(), angle, updateImage);
    }

    // 设置覆盖图标的大小
    public void setOverlayLabelScale(RTMapLabel label, float scale,
            int updateImage) {
        if (label == null || label.getInnerPtr() == 0) {
            return;
        }
        mJni.nativeSetOverlayLabelScale(mJni.getMapInstance(),
                label.getInnerPtr(), scale, updateImage);
    }

    /*************************** 线接口 *******************************************/
    // add PolyLine
    public void addOverlayLine(RTMapPolyLine overlayMapLine) {
        // A null line or one without coordinates is skipped, and its pointer stays unchanged.
        if (overlayMapLine == null || overlayMapLine.lineCoords() == null) {
            return;
        }
        long pRTMapLine = 0;
        int type = overlayMapLine.getType();
        float width = overlayMapLine.getLineWidth();
        // The color array must hold four values, read as r, g, b, a.
        float[] rgb = overlayMapLine.getLineColor();
        pRTMapLine = mJni.nativeAddOverlayLine(mJni.getMapInstance(),
                overlayMapLine.lineCoords(), type, width, rgb[0], rgb[1],
                rgb[2], rgb[3]);

        // Stores the native pointer so that the remove, color and segment calls can find this
        // line.
        overlayMapLine.setInnerPtr(pRTMapLine);
    }

    // remove PolyLine
    public void removeOverlayLine(RTMapPolyLine overlayMapLine) {
        if (overlayMapLine != null) {
            if (overlayMapLine.getInnerPtr() == 0) {
                return;
            }
            mJni.nativeRemoveOverlayLine(mJni.getMapInstance(),
                    overlayMapLine.getInnerPtr(), overlayMapLine.getType());
            // Resetting to zero marks the line as not added, which makes a repeated remove return
            // early.
            overlayMapLine.setInnerPtr(0);
        } else {
            // For a null line the native remove is called with pointer 0 and type 0.
            mJni.nativeRemoveOverlayLine(mJni.getMapInstance(), 0, 0);
        }
    }

    // 修改Line颜色
    public void setOverlayLineColor(RTMapPolyLine polyLine, float r, float g,
            float b, float a) {
        if (polyLine != null) {
            // The color is stored on the line object even when it has not been added, so a later
            // addOverlayLine draws it in this color.
            polyLine.setLineColor(r, g, b, a);
            if (0 != polyLine.getInnerPtr())
                mJni.nativeSetOverlayLineColor(mJni.getMapInstance(),
                        polyLine.getInnerPtr(), polyLine.getType(), r, g, b, a);
        }
    }

    // 设置线的分段样式，线尚未添加时先添加
    public void setOverlayLineSegmentStyle(RTMapPolyLine polyLine,
            int startIndex, int endIndex, int segmentStyle) {
        if (polyLine != null) {
            // A line not yet added is added first so that a native pointer exists for the segment
            // call.
            if (polyLine.getInnerPtr() == 0) {
                addOverlayLine(polyLine);
            }
            mJni.nativeSetOverlayLineSegmentStyle(mJni.getMapInstance(),
                    polyLine.getInnerPtr(), polyLine.getType(), startIndex,
                    endIndex,  segmentStyle);
        }
    }
    /*************************** Enclosure *******************************************/
    public void addOverlayEnclosure(RTMapEnclosure enclosure) {
        // Both fill and border colors must be non-null, since their components are read directly.
        if (enclosure != null) {
            long pRTMapEnclosure = 0;
            int type = enclosure.getType();
            float borderWidth = enclosure.getBorderWidth();

            RTMapColor color = enclosure.getColor();
            RTMapColor borderColor = enclosure.getBorderColor();

            pRTMapEnclosure = mJni.nativeAddOverlayEnclosure(mJni.getMapInstance(),
                    type, enclosure.getCenter(), enclosure.getRadius(), enclosure.getCoords(),
                    color.r, color.g, color.b, color.a,
                    borderColor.r, borderColor.g, borderColor.b, borderColor.a, borderWidth);
            // Stores the returned pointer; the enclosure setters and tests below skip the
            // enclosure while it is zero.
            enclosure.setInnerPtr(pRTMapEnclosure);
        }
    }

    // remove Enclosure
    public void removeOverlayEnclosure(RTMapEnclosure overlayEnclosure) {
        if (overlayEnclosure != null) {
            if (overlayEnclosure.getInnerPtr() == 0) {
                return;
            }
            mJni.nativeRemoveOverlayEnclosure(mJni.getMapInstance(),
                    overlayEnclosure.getInnerPtr());
            // Resetting to zero marks the enclosure as not added, so a second remove does nothing.
            overlayEnclosure.setInnerPtr(0);
        } else {
            mJni.nativeRemoveOverlayEnclosure(mJni.getMapInstance(), 0);
        }
    }

    public void setOverlayEnclosureColor(RTMapEnclosure circle, RTMapColor color , RTMapColor border) {
        if (circle != null) {
            // Both colors are stored on the object even before it is added; color and border must
            // be non-null.
            circle.setColor(color);
            circle.setBorderColor(border);;
            if (0 != circle.getInnerPtr())
                mJni.nativeSetOverlayEnclosureColor(mJni.getMapInstance(),
                        circle.getInnerPtr(), color.r, color.g, color.b, color.a, border.r, border.g, border.b, border.a);
        }
    }

    // touch point is in Enclosure
    public boolean isPointInEnclosure(RTMapPointF mapPoint,
        RTMapEnclosure circle) {
        // An enclosure that has not been added never contains a point, so this returns false.
        if (circle == null || circle.getInnerPtr() == 0) {
            return false;
        }

        return mJni.nativeIsPointInEnclosure(mJni.getMapInstance(), mapPoint.x,
                mapPoint.y, circle.getInnerPtr());
    }

    public boolean isPointInPolygon(RTMapPointF mapPoint, RTMapPointF[] polygonCoords) {
        // Only a null polygon is rejected here; mapPoint must be non-null.
        if (polygonCoords == null) {
            return false;
        }
        return mJni.nativeIsPointInPolygon(mJni.getMapInstance(), mapPoint.x, mapPoint.y, polygonCoords);
    }

    public void showLabelsAllow(boolean showAllow) {
        mJni.nativeShowLabelsAllow(mJni.getMapInstance(), showAllow);

    }

    public void showLabelsIconFirst(boolean iconFirst) {
        mJni.nativeShowLabelsIconFirst(mJni.getMapInstance(), iconFirst);
    }

    public void mapLockRotate() {
        mJni.nativeMapLockRotate(mJni.getMapInstance());
    }

    public void mapLockPitch() {
        mJni.nativeMapLockPitch(mJni.getMapInstance());
    }

    public void mapUnlockRotate() {
        mJni.nativeMapUnlockRotate(mJni.getMapInstance());
    }

    public void mapUnlockPitch() {
        mJni.nativeMapUnlockPitch(mJni.getMapInstance());
    }

    public boolean getGestureEnable(int Condition) {
        return mJni.nativeGetGestureEnable(mJni.getMapInstance(), Condition);
    }

    public void setGestureEnable(int Condition, boolean enable) {
        mJni.nativeSetGestureEnable(mJni.getMapInstance(), Condition, enable);
    }

    public void setPickupEnable(boolean model, boolean label) {
        mJni.nativeSetPickupEnable(mJni.getMapInstance(), model, label);
    }

    public void setRotateEnable(boolean enable) {
        mJni.nativeSetRotateEnable(mJni.getMapInstance(), enable);
    }

    public void rotate(float delta) {
        // Duration 0 is passed to the engine; the overload below passes a caller-chosen duration
        // instead.
        mJni.nativeRotate(mJni.getMapInstance(), 0, 0, delta, 0);
        requestMapRender();
    }

    public void rotate(float delta, int duration) {
        mJni.nativeRotate(mJni.getMapInstance(), 0, 0, delta, duration);
        requestMapRender();
    }

    public void rotateTo(float degree) {
        // rotateTo passes an absolute degree, unlike rotate, which passes a delta.
        mJni.nativeRotateTo(mJni.getMapInstance(), 0, 0, degree, 0);
        requestMapRender();
    }

    public void rotateTo(float degree, int duration) {
        mJni.nativeRotateTo(mJni.getMapInstance(), 0, 0, degree, duration);
        requestMapRender();
    }

    public void setPitchEnable(boolean enable) {
        mJni.nativeSetPitchEnable(mJni.getMapInstance(), enable);
    }

    public void pitch(float delta) {
        // Pitch changes also request a frame afterwards so the result is drawn.
        mJni.nativePitch(mJni.getMapInstance(), delta, 0);
        requestMapRender();
    }

    public void pitch(float delta, int duration) {
        mJni.nativePitch(mJni.getMapInstance(), delta, duration);
        requestMapRender();
    }

    public void pitchTo(float angle) {

        mJni.nativePitchTo(mJni.getMapInstance(), angle, 0);
        requestMapRender();
    }

    public void pitchTo(float angle, int duration) {
        mJni.nativePitchTo(mJni.getMapInstance(), angle, duration);
        requestMapRender();
    }

    public void setZoomEnable(boolean enable) {
        mJni.nativeSetZoomEnable(mJni.getMapInstance(), enable);
    }

    public void zoom(float delta) {
        mJni.nativeZoom(mJni.getMapInstance(), delta, 0);
        requestMapRender();
    }

    public void setZoomLevel(float delta) {
        // Passes the argument to the engine as the zoom level, with duration 0.
        mJni.nativeSetZoomLevel(mJni.getMapInstance(), delta, 0);
        requestMapRender();
    }

    /**
     * Returns the engine's current zoom level without requesting a render.
     */
    public float zoomLevel() {
        return mJni.nativeZoomLevel(mJni.getMapInstance());
    }

    public void zoom(float delta, int duration) {
        mJni.nativeZoom(mJni.getMapInstance(), delta, duration);
        requestMapRender();
    }

    public void setZoomLevel(float delta, int duration) {
        mJni.nativeSetZoomLevel(mJni.getMapInstance(), delta, duration);
        requestMapRender();
    }

    public void setMoveEnable(boolean enable) {
        mJni.nativeSetMoveEnable(mJni.getMapInstance(), enable);
    }

    public void move(float x, float y, float z) {
        // Duration 0 is passed; the overloads that take a duration pass it through unchanged.
        mJni.nativeMove(mJni.getMapInstance(), x, y, z, 0);
        requestMapRender();
    }

    public void moveTo(float x, float y) {
        // moveTo without z calls the separate XY native entry point rather than passing a z value.
        mJni.nativeMoveToXY(mJni.getMapInstance(), x, y, 0);
        requestMapRender();
    }

    public void moveTo(float x, float y, float z) {
        mJni.nativeMoveToXYZ(mJni.getMapInstance(), x, y, z, 0);
        requestMapRender();
    }

    public void move(float x, float y, float z, int duration) {
        mJni.nativeMove(mJni.getMapInstance(), x, y, z, duration);
        requestMapRender();
    }

    public void moveTo(float x, float y, int duration) {
        mJni.nativeMoveToXY(mJni.getMapInstance(), x, y, duration);
        requestMapRender();
    }

    public void moveTo(float x, float y, float z, int duration) {
        mJni.nativeMoveToXYZ(mJni.getMapInstance(), x, y, z, duration);
        requestMapRender();
    }

    public void overallView() {
        // Asks the engine for its overall view, then requests a frame.
        mJni.nativeOverallView(mJni.getMapInstance());
        requestMapRender();
    }

    public void overallViewMapPointsInScreenRect(RTMapPointF points[],
            RTMapRectF mapRect, int durationMs) {
        // Fewer than two points, or no rectangle, returns without any change.
        if (null == points || points.length < 2 || mapRect == null)
            return;
        float x = mapRect.leftTop.x;
        float y = mapRect.leftTop.y;
        // Width and height are the differences between the corners: leftTop (10,20) and
        // rightBottom (110,220) give x=10, y=20, width=100, height=200.
        float width = mapRect.rightBottom.x - mapRect.leftTop.x;
        float height = mapRect.rightBottom.y - mapRect.leftTop.y;

        mJni.nativeOverallViewMapPointsInScreenRect(mJni.getMapInstance(),
                points, x, y, width, height, durationMs);
        requestMapRender();
    }

    public RTMapState mapState() {
        return mJni.nativeMapState(mJni.getMapInstance());
    }

    public RTMapRectF floorBound() {
        return mJni.nativeFloorBound(mJni.getMapInstance());
    }

    public float buildingTowardsAngle() {
        return mJni.nativeBuildingTowardsAngle(mJni.getMapInstance());
    }
    
    public RTMapModel[] getModels()
    {
        return mJni.nativeGetModels(mJni.getMapInstance());
    }

    public RTMapPointF convertScreenToMap(float x, float y) {
        return mJni.nativeConvertScreenToMap(mJni.getMapInstance(), x, y);
    }
    
    /**
     * mapPoint must be non-null; its x, y and z are all passed to the engine.
     */
    public RTMapPointF convertMapToScreen(RTMapPointF mapPoint) {
        return mJni.nativeConvertMapToScreen(mJni.getMapInstance(), mapPoint.x, mapPoint.y, mapPoint.z);
    }
}
