/*
 * Result wrapper holding an ArrayList of categories, exposed through the List interface.
 */
package com.jalbemex.core.model;

import java.util.ArrayList;
import java.util.List;

public class RMCateList extends RMResult {
	private ArrayList<CateInfo> catelist;

	public List<CateInfo> getCatelist() {
		return catelist;
	}

	public void setCatelist(ArrayList<CateInfo> catelist) {
		this.catelist = catelist;
	}
}
