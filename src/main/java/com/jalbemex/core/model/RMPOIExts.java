/*
 * Result wrapper holding an ArrayList of POIExt entries, returned through the List interface.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.POIExt;

import java.util.ArrayList;
import java.util.List;

public class RMPOIExts extends RMResult {
	private ArrayList<POIExt> poilist;

	public List<POIExt> getPoilist() {
		return poilist;
	}

	public void setPoilist(ArrayList<POIExt> poilist) {
		this.poilist = poilist;
	}
}
