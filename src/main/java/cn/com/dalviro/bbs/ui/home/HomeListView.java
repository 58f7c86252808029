/*
 * Adds to the venue view a callback reporting which list position changed.
 */
package cn.com.dalviro.bbs.ui.home;

import cn.com.dalviro.bbs.ui.venue.VenueView;

public interface HomeListView extends VenueView {
	void onItemsChanged(int position);
}
