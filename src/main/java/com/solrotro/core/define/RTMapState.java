package com.solrotro.core.define;

/**
 * Snapshot of camera values: zoom, rotation and pitch angles, a render time, and eye and look-at
 * points. The default constructor sets the numbers to zero and the points to null.
 */
public class RTMapState {

    public float mZoomScale;
    public float mRotatAngle;
    public float mPitchAngle;
    public int mRenderTime;
    public RTMapPointF mEyePostion;
    public RTMapPointF mLookAtPostion;

    public RTMapState(){
        mZoomScale = 0.0f;
        mRotatAngle = 0.0f;
        mPitchAngle = 0.0f;
        mRenderTime = 0;
        mEyePostion = null;
        mLookAtPostion = null;
    }

    /**
     * The arguments come in rotate, pitch, zoom order, which differs from the field order.
     */
    public RTMapState(float rotate,float pitch,float zoom,int renderTime,
            RTMapPointF eye, RTMapPointF lookat){
        mZoomScale = zoom;
        mRotatAngle = rotate;
        mPitchAngle = pitch;
        mRenderTime = renderTime;
        mEyePostion = eye;
        mLookAtPostion = lookat;
    }
}
