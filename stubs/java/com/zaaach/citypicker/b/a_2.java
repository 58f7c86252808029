// Stand-in for CityPicker's DBManager (com.zaaach.citypicker.db, ProGuard name b.a_2): the city list from res/values/libs.xml.
package com.zaaach.citypicker.b;

import android.content.Context;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.dalviro.bbs.R;

public class a_2 {

    private static List<City> cities;
    private final Context context;

    /** reload: read the list from the resources again. */
    public a_2(Context context, boolean reload) {
        this.context = context.getApplicationContext();
        if (reload) {
            cities = null;
        }
    }

    /** All cities, in pinyin order; each item of citypicker_cities is "id|name|pinyin". */
    public synchronized List<City> getAllCities() {
        if (cities == null) {
            List<City> list = new ArrayList<>();
            for (String item : context.getResources().getStringArray(R.array.citypicker_cities)) {
                String[] f = item.split("\\|");
                list.add(new City(f[0], f[0].substring(0, 2) + "0000", f[1], "2", f[2]));
            }
            cities = list;
        }
        return cities;
    }

    /** searchCity: cities whose name or pinyin holds the keyword, or whose name the keyword holds. */
    public List<City> a(String keyword) {
        List<City> result = new ArrayList<>();
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result;
        }
        for (City city : getAllCities()) {
            if (city.getName().contains(key) || key.contains(city.getName()) || city.getPinyin().startsWith(key)) {
                result.add(city);
            }
        }
        return result;
    }
}
