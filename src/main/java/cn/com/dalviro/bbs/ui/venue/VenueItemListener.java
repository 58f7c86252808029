/*
 * Callbacks that VenueAdapter invokes for a row tap and a call-button tap.
 */
package cn.com.dalviro.bbs.ui.venue;

import cn.com.dalviro.bbs.model.VenueListData;

public interface VenueItemListener {

    void onVenueClick(VenueListData venue);

    void onCallClick(VenueListData venue);
}
