// Stand-in for MobSDK: the share stand-in needs no set-up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
