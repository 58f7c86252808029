/*
 * Receives a Location once it has been handled.
 */
package com.jalbemex.frm.nmap.internal;

import com.jalbemex.core.model.Location;

public interface LocationDealtListener {
    void onLocationDealt(Location location);
}
