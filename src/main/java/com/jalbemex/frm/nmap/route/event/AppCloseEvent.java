/*
 * Statistics entity for an app close, sending the fixed event name "app_close" with the caller's
 * fields.
 */
package com.jalbemex.frm.nmap.route.event;

import com.jalbemex.net.statistics.entity.RQBaseEntity;

public class AppCloseEvent extends RQBaseEntity {
    public AppCloseEvent(String appKey, String uid, String product, String osVersion) {
        super(appKey, uid, "app_close", product, osVersion);
    }
}
