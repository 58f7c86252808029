/*
 * Holds the fields shared by every statistics event. Each is a non-static, non-final String, so
 * RMStatistics serializes all of them, using the field name as the JSON key.
 */
package com.jalbemex.net.statistics.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class RQBaseEntity {

    protected String userid;
    protected String license_key;
    protected String burying_Point_key;
    protected String build_id;
    protected String floor;
    protected String time;
    protected String useragent;

    protected RQBaseEntity(String userid, String license_key, String burying_Point_key, String build_id, String floor) {
        this.userid = userid;
        this.license_key = license_key;
        this.burying_Point_key = burying_Point_key;
        this.build_id = build_id;
        this.floor = floor;
        // Stamped once at construction in the device's local time zone, to the second.
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        this.useragent = "android";
    }
}
