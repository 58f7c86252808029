/*
 * A keyword-search event with key "app_search_poi"; poi_name is still serialized because only
 * static or final fields are skipped.
 */
package com.jalbemex.net.statistics.entity;

public class RQSearchByWordEntity extends RQBaseEntity {

    public String poi_name;

    public RQSearchByWordEntity(String userid, String license_key, String build_id, String floor, String poi_name) {
        super(userid, license_key, "app_search_poi", build_id, floor);
        this.poi_name = poi_name;
    }
}
