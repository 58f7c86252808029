/*
 * Wraps a handle returned by the native init() and forwards several kinds of call to the RTMapView
 * given at construction: resource loading, text measurement, render requests, and loading, render
 * and pick events. The handle and the view are both set in the constructor. Every forwarding
 * method reads mMapView, so a null view makes them throw NullPointerException.
 */
package com.solrotro.core.callback;

import com.solrotro.core.RTMapView;
import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapState;

public class RTMapAdpterCallBack {

	private long nativeHandle = 0;
	public RTMapView mMapView;
	public RTMapAdpterCallBack(RTMapView rtMapView) {
		// init() runs before mMapView is assigned.
		nativeHandle = init();
		mMapView = rtMapView;
	}

	public long getInstance() {
		return nativeHandle;
	}

	public long getMapInstance() {
		return mMapView.getMapInstance();
	}
	
	public byte[] loadMapResource(String fileName, int userData, boolean isNeedDecodeFile) {
		byte[] data = this.mMapView.loadResByName(fileName,userData,isNeedDecodeFile);
		return data;
	}

	public byte [] getTextMouldPixels(String text, float fontSize) {
		// Text work goes through the view's mFontCreator field, so that field must be set before
		// text is measured or drawn.
		return this.mMapView.mFontCreator.getTextMouldPixels(text, fontSize);
	}

	public int [] getTextPixelLength(String text, float fontSize) {
		return this.mMapView.mFontCreator.getTextPixelLength(text, fontSize);
	}

	public void requestMapRender() {
		this.mMapView.requestMapRender();
	}

	public void onMapLoading(float loadRate) {
		this.mMapView.onMapLoading(loadRate);
	}

	public void onBeforeRender(RTMapState mapState) {
		this.mMapView.onBeforeRender(mapState);
	}

	public void onAfterRender(RTMapState mapState) {
		this.mMapView.onAfterRender(mapState);
	}

	public void onPickup(RTMapModel pickModel) {
		this.mMapView.onPickup(pickModel);
	}

	public native long init();

}
