package com.solrotro.core.define;

/**
 * Base for overlays; holds a long pointer value that is 0 until setInnerPtr is called.
 */
public class RTOverlayInner {
	//内部实体指针
	public long mInnerPtr = 0;

	public void setInnerPtr(long mInnerPtr) {
		this.mInnerPtr = mInnerPtr;
	}

	public long getInnerPtr() {
		return mInnerPtr;
	}
}
