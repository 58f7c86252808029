/*
 * Builds a two-column drop menu: regions on the left, and the venues of the tapped region on the
 * right. createView must run first, because it creates both adapters that setRegionData, reset and
 * the getters rely on. setRegionData adds an "all" region whose venue list gathers every venue,
 * and puts one shared "all" venue at the head of each list. A venue object sits in both the
 * combined list and its own region's list, so a flag set through one list shows in the other. Each
 * column allows one selection at a time, and venue taps are passed on to the ChildSelectListener.
 */
package cn.com.dalviro.bbs.ui.active.dropmenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.model.ActiveRegionData;
import cn.com.dalviro.bbs.model.ActiveRegionItemData;
import cn.com.dalviro.bbs.ui.active.dropmenu.DropMenuAdapter.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ThirdLevelMenu {
    private Context context;

    RecyclerView leftList;
    RecyclerView rightList;
    RegionAdapter regionAdapter;
    VenueAdapter venueAdapter;

    private ChildSelectListener listener;

    public ThirdLevelMenu(Context context) {
        this.context = context;
    }

    public void setListener(ChildSelectListener listener) {
        this.listener = listener;
    }

    public View createView() {
        // Inflated without a parent; the caller attaches the returned view.
        View root = LayoutInflater.from(context).inflate(R.layout.dropmenu_third, null);
        // 地区菜单
        leftList = root.findViewById(R.id.dropmenu_third_recyclerview_left);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftList.setLayoutManager(linearLayoutManager);
        regionAdapter = new RegionAdapter(context);
        regionAdapter.setListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Tapping the region that is already selected leaves all flags as they are, but
                // still refreshes and reloads its venues.
                if (!regionAdapter.getRegions().get(position).isSelect) {
                    regionAdapter.getRegions().get(position).isSelect = true;
                    deselectOtherRegions(position);
                }
                regionAdapter.notifyDataSetChanged();
                Timber.d("left position---->" + regionAdapter.getRegions().get(position).toString());
                // Kept for getSelectedRegion and getSelectedIndex.
                selectedRegionIndex = position;
                // Shows that region's own venue list. Its venues keep their isSelect flags from
                // earlier taps, because the objects are shared with the combined list.
                venueAdapter.setVenues(regionAdapter.getRegions().get(position).miceVenueList);
            }
        });
        leftList.setAdapter(regionAdapter);
        // 场馆
        rightList = root.findViewById(R.id.dropmenu_third_recyclerview_right);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rightList.setLayoutManager(linearLayoutManager1);
        venueAdapter = new VenueAdapter(context);
        venueAdapter.setListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (!venueAdapter.getVenues().get(position).isSelect) {
                    venueAdapter.getVenues().get(position).isSelect = true;
                    // Deselects by id rather than by position, because the same venue sits at
                    // different positions in the combined list and in its region's list.
                    deselectVenuesExcept(venueAdapter.getVenues().get(position).venueId);
                }
                venueAdapter.notifyDataSetChanged();
                if (listener != null) {
                    // Passes 2 as the first argument, then the position within the list now shown
                    // (not within the combined list), then the venue's name.
                    listener.onMenuItemSelected(2, position, venueAdapter.getVenues().get(position).venueName);
                }
            }
        });
        rightList.setAdapter(venueAdapter);

        return root;
    }

    /**
     * Index of the last tapped region. It starts at 0, which after setRegionData is the added
     * "all" region.
     */
    public int selectedRegionIndex;

    /**
     * 将其他地区设置为未选中
     */
    private void deselectOtherRegions(int index) {
        for (int i = 0; i < regionAdapter.getItemCount(); i++) {
            if (index != i) {
                regionAdapter.getRegions().get(i).isSelect = false;
            }
        }
    }

    /**
     * 除venueId外其他的场馆设置为未选中
     */
    private void deselectVenuesExcept(String venueId) {
        // Walks only the list at index 0, which after setRegionData is the combined list holding
        // every venue plus the shared "all" entry, so venues of all regions are covered. The id
        // check is null-safe: a venue with a null id is cleared only when the tapped id is
        // non-null, and two null ids count as equal, so that venue is left unchanged.
        for (ActiveRegionItemData venue : regionAdapter.getRegions().get(0).miceVenueList) {
            if (venue.venueId == null ? venueId != null : !venue.venueId.equals(venueId)) {
                venue.isSelect = false;
            }
        }
    }

    /**
     * Edits the given list and each region's venue list in place; calling it again on the same
     * data inserts the entries again. Example: regions A [v1, v2] and B [v3] become A [all, v1,
     * v2] and B [all, v3], and the list becomes [All (all, v1, v2, v3), A, B], with All and the
     * all venue marked selected.
     */
    public void setRegionData(List<ActiveRegionData> regions) {
        if (regions != null) {
            // one shared "all" entry heads every venue list
            ActiveRegionItemData allItem = new ActiveRegionItemData();
            allItem.isSelect = true;
            allItem.venueName = context.getString(R.string.all);
            for (ActiveRegionData region : regions) {
                if (region.miceVenueList == null) {
                    region.miceVenueList = new ArrayList<>();
                }
                region.miceVenueList.add(0, allItem);
            }

            List<ActiveRegionItemData> venues = new ArrayList<>();
            for (ActiveRegionData region : regions) {
                for (ActiveRegionItemData tmp : region.miceVenueList) {
                    // Filters by display name, which drops the shared "all" entry added above,
                    // along with any venue of the same name, so it appears only once, at the head.
                    if (!tmp.venueName.equals(context.getString(R.string.all))) {
                        venues.add(tmp);
                    }
                }
            }
            venues.add(0, allItem);

            ActiveRegionData item = new ActiveRegionData();
            item.isSelect = true;
            item.divisionName = context.getString(R.string.all);
            item.miceVenueList = venues;
            regions.add(0, item);
            regionAdapter.setRegions(regions);

            if (regions.size() > 0) {
                venueAdapter.setVenues(regions.get(0).miceVenueList);
            }
        }
    }

    /**
     * position indexes the venue list currently shown, matching the position passed to the
     * listener.
     */
    public ActiveRegionItemData getVenueItem(int position) {
        return venueAdapter.getVenues().get(position);
    }

    public ActiveRegionData getSelectedRegion() {
        // Right after setRegionData or reset, this returns the first region, which is the added
        // "all" one once setRegionData has run.
        return regionAdapter.getRegions().get(selectedRegionIndex);
    }

    public int getSelectedIndex() {
        return selectedRegionIndex;
    }

    /**
     * Clears every flag, including the "all" entries, so after reset nothing shows as selected;
     * selectedRegionIndex goes back to the "all" region shown again.
     */
    public void reset() {
        if (regionAdapter == null || regionAdapter.getItemCount() == 0) {
            return;
        }
        selectedRegionIndex = 0;
        for (ActiveRegionData region : regionAdapter.getRegions()) {
            region.isSelect = false;
            for (ActiveRegionItemData venue : region.miceVenueList) {
                venue.isSelect = false;
            }
        }
        if (regionAdapter.getItemCount() > 0) {
            venueAdapter.setVenues(regionAdapter.getRegions().get(0).miceVenueList);
        }

        regionAdapter.notifyDataSetChanged();
        venueAdapter.notifyDataSetChanged();
    }
}
