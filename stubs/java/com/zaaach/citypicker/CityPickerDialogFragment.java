// Stand-in for CityPicker's CityPickerDialogFragment (com.zaaach.citypicker): located city, hot cities, the city list and a search box.
package com.zaaach.citypicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaaach.citypicker.a.e;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.R;

public class CityPickerDialogFragment extends AppCompatDialogFragment {

    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;

    /** OnDismissListener */
    public interface a_2 {
        void a();
    }

    List<City> hotCities;
    LocatedCity locatedCity;
    int locateState = LOCATING;
    a_2 dismissListener;
    e pickListener;

    private final List<City> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView locatedView;
    private boolean picked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DefaultCityPickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.citypicker_dialog, container, false);
        locatedView = root.findViewById(R.id.citypicker_located);
        ListView list = root.findViewById(R.id.citypicker_list);
        EditText search = root.findViewById(R.id.citypicker_search);
        // Names show in one flat list with the hot cities first. The library uses a RecyclerView
        // grouped by pinyin initial, with a side index bar and the hot cities in a grid.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(position, shown.get(position)));
        locatedView.setOnClickListener(v -> {
            if (locateState == SUCCESS && locatedCity != null) {
                pick(-1, locatedCity);
            } else {
                locateState = LOCATING;
                showLocated();
                if (pickListener != null) {
                    pickListener.a();
                }
            }
        });
        root.findViewById(R.id.citypicker_cancel).setOnClickListener(v -> {
            if (pickListener != null) {
                pickListener.b();
            }
            dismiss();
        });
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                fill(s.toString());
            }
        });
        showLocated();
        fill("");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        locateState = state;
        if (locatedView != null) {
            showLocated();
        }
    }

    private void showLocated() {
        if (locateState == SUCCESS && locatedCity != null) {
            locatedView.setText(getString(R.string.citypicker_located, locatedCity.getName()));
        } else {
            locatedView.setText(locateState == FAILURE ? R.string.citypicker_locate_failed : R.string.citypicker_locating);
        }
    }

    private void fill(String keyword) {
        shown.clear();
        com.zaaach.citypicker.b.a_2 db = new com.zaaach.citypicker.b.a_2(getContext(), false);
        if (keyword.trim().isEmpty()) {
            // With no hot cities set, none are listed; the library substitutes its own default
            // hot-city list instead.
            if (hotCities != null) {
                shown.addAll(hotCities);
            }
            shown.addAll(db.getAllCities());
        } else {
            shown.addAll(db.a(keyword));
        }
        adapter.clear();
        for (City city : shown) {
            adapter.add(city.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(int position, City city) {
        picked = true;
        if (pickListener != null) {
            pickListener.a(position, city);
        }
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!picked && pickListener != null) {
            pickListener.b();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.a();
        }
    }
}
