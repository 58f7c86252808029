/*
 * A tag-search event with key "app_search_tag"; the tag is sent under "tag".
 */
package com.jalbemex.net.statistics.entity;

public class RQSearchByTagEntity extends RQBaseEntity {

    private String tag;

    public RQSearchByTagEntity(String userid, String license_key, String build_id, String floor, String tag) {
        super(userid, license_key, "app_search_tag", build_id, floor);
        this.tag = tag;
    }
}
