/*
 * Defines the view contract for a venue list. showVenues takes a list of VenueListData, and
 * getParams returns string-keyed parameters in an ArrayMap.
 */
package cn.com.dalviro.bbs.ui.venue;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.VenueListData;

import java.util.List;

public interface VenueListView extends BaseView {

    void showVenues(List<VenueListData> venues);

    android.support.v4.util.ArrayMap<String,Object> getParams();
}
