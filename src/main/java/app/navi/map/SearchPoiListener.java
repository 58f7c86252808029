/*
 * Fills the search suggestion list from a POI search result, or shows a toast when the search
 * fails.
 */
package app.navi.map;

import android.view.View;
import android.widget.Toast;

import com.jalbemex.core.model.RMPOIExts;
import com.jalbemex.net.ifs.OnSearchPOIExtListener;
import com.norvitra.indoornavimap.MapMainActivity;

/** 搜索结果填入提示列表 */
public class SearchPoiListener implements OnSearchPOIExtListener {
    private final MapMainActivity activity;

    public SearchPoiListener(MapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchPOI(RMPOIExts result) {
        // A null result or a non-zero error code leaves the current suggestions unchanged.
        if (result == null || result.getError_code() != 0) {
            Toast.makeText(activity, "搜索失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter's list is replaced in place and the adapter notified. The list is then
        // resized to fit before it is shown.
        activity.searchAdapter.pois.clear();
        activity.searchAdapter.pois.addAll(result.getPoilist());
        activity.searchAdapter.notifyDataSetChanged();
        activity.resizeSearchList();
        activity.searchRemindList.setVisibility(View.VISIBLE);
    }
}
