// Stand-in for CityPicker (com.zaaach.citypicker): builds and shows the city picker dialog (ProGuard names as the callers use them).
package com.zaaach.citypicker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.a.e;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class CityPicker {

    private final FragmentManager fragmentManager;
    private List<City> hotCities;
    private LocatedCity locatedCity;
    private CityPickerDialogFragment.a_2 dismissListener;
    private e pickListener;
    private CityPickerDialogFragment dialog;

    private CityPicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** from(Fragment) */
    public static CityPicker a(Fragment fragment) {
        return new CityPicker(fragment.getChildFragmentManager());
    }

    /** setHotCities: shown above the full list. */
    public CityPicker a(List<City> cities) {
        hotCities = cities;
        return this;
    }

    /** setLocatedCity */
    public CityPicker a(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    /** setOnDismissListener */
    public CityPicker a(CityPickerDialogFragment.a_2 listener) {
        dismissListener = listener;
        return this;
    }

    /** setOnPickListener */
    public CityPicker a(e listener) {
        pickListener = listener;
        return this;
    }

    /** show */
    public void a() {
        dialog = new CityPickerDialogFragment();
        dialog.hotCities = hotCities;
        dialog.locatedCity = locatedCity;
        dialog.locateState = locatedCity == null ? CityPickerDialogFragment.LOCATING : CityPickerDialogFragment.SUCCESS;
        dialog.dismissListener = dismissListener;
        dialog.pickListener = pickListener;
        dialog.show(fragmentManager, "CityPicker");
    }

    /** locateComplete(city, state): state 132 success, 321 failure. */
    public void a(LocatedCity city, int state) {
        if (dialog != null) {
            // Reaches only the dialog that the last a() call built; the library instead looks up
            // its dialog by fragment tag.
            dialog.locateComplete(city, state);
        }
    }
}
