/*
 * Result wrapper carrying a list of BuinessClass entries alongside RMResult's interface name and
 * error fields; the list is null until set.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.BuinessClass;

import java.util.ArrayList;

public class RMBusinessClasses extends RMResult {
	private ArrayList<BuinessClass> buinessClasses;

	public ArrayList<BuinessClass> getBuinessClasses() {
		return buinessClasses;
	}

	public void setBuinessClasses(ArrayList<BuinessClass> buinessClasses) {
		this.buinessClasses = buinessClasses;
	}
}
