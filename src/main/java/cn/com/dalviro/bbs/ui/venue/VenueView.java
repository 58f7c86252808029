/*
 * A venue screen implements this so callers can reach its fragment, its shown address and its city
 * updates.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.support.v4.app.Fragment;

import cn.com.dalviro.bbs.base.BaseView;

public interface VenueView extends BaseView {

    Fragment getFragment();

    String getAddress();

    void onCityChanged(String cityName, String cityCode);

    void refreshCity();
}
