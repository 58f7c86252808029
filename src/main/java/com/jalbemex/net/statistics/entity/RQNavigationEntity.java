/*
 * A navigation-route event, sent with key "app_navigation_route".
 */
package com.jalbemex.net.statistics.entity;

public class RQNavigationEntity extends RQBaseEntity {

    /**
     * These names become JSON keys beside the base fields, so renaming one changes the payload the
     * server receives.
     */
    private String start_floor;
    private String start_x;
    private String start_y;

    private String end_floor;
    private String end_x;
    private String end_y;

    public RQNavigationEntity(String userid, String license_key, String build_id, String floor,
                              String start_floor, String start_x, String start_y, String end_floor, String end_x, String end_y) {
        super(userid, license_key, "app_navigation_route", build_id, floor);
        this.start_floor = start_floor;
        this.start_x = start_x;
        this.start_y = start_y;
        this.end_floor = end_floor;
        this.end_x = end_x;
        this.end_y = end_y;
    }
}
