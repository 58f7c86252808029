// Stand-in for CityPicker's OnPickListener (com.zaaach.citypicker.adapter, ProGuard name a.e): onPick, onLocate, onCancel.
package com.zaaach.citypicker.a;

import com.zaaach.citypicker.model.City;

public interface e {

    /** onPick */
    void a(int position, City city);

    /** onLocate */
    void a();

    /** onCancel */
    void b();
}
