/*
 * Result wrapper holding an ArrayList of POI entries, returned through the List interface.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.POI;

import java.util.ArrayList;
import java.util.List;

public class RMPOIs extends RMResult {
	private ArrayList<POI> poilist;

	public List<POI> getPoilist() {
		return poilist;
	}

	public void setPoilist(ArrayList<POI> poilist) {
		this.poilist = poilist;
	}
}
