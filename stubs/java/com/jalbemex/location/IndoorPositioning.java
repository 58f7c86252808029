// Stand-in for the indoor positioning engine (the device's beacons and sensors): the fix is the setting map.location = "buildId,floor,x,y"; unset means no fix.
package com.jalbemex.location;

import com.jalbemex.common.model.RMLocation;

public class IndoorPositioning {
    public static RMLocation locate() {
        String fix = System.getProperty("map.location");
        if (fix == null || fix.isEmpty()) {
            return new RMLocation(1, null, null, 0, 0);
        }
        String[] p = fix.split(",");
        return new RMLocation(0, p[0], p[1], Float.parseFloat(p[2]), Float.parseFloat(p[3]));
    }
}
