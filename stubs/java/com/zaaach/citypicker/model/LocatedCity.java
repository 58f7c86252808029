// Stand-in for CityPicker's LocatedCity (com.zaaach.citypicker): the city the location fix resolved to.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity() {
    }

    public LocatedCity(String id, String divisonId, String name, String level) {
        super(id, divisonId, name, level);
    }
}
