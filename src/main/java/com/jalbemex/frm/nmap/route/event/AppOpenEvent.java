/*
 * Statistics entity for an app open, sending the fixed event name "app_open" with the caller's
 * fields.
 */
package com.jalbemex.frm.nmap.route.event;

import com.jalbemex.net.statistics.entity.RQBaseEntity;

public class AppOpenEvent extends RQBaseEntity {

    public AppOpenEvent(String appKey, String uid, String product, String osVersion) {
        super(appKey, uid, "app_open", product, osVersion);
    }
}
