/*
 * Base frame for a view tied to one POI, which subclasses read through the field or getPoi.
 * getViewById searches the root set by either setContentView overload, and root is null until one
 * of them runs.
 */
package com.jalbemex.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalbemex.common.model.POI;

public abstract class AirView extends FrameLayout {
	private View root;
	protected Context context;
	protected POI poi;

	protected AirView(Context context, POI poi) {
		super(context);
		this.context = context;
		this.poi = poi;
	}

	protected void setContentView(int layout) {
		// With attachToRoot true, inflate returns this frame, so root is the AirView itself and
		// the wrap-content params below apply to it.
		root = LayoutInflater.from(context).inflate(layout, this,true);
		LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(pl);
	}

	protected void setContentView(View view) {
		this.root = view;
		LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(pl);
	}

	public View getViewById(int id) {
		return root.findViewById(id);
	}
	public POI getPoi(){
		return poi;
	}
}
