/*
 * Starts MapMainActivity from the given activity with the boolean extra isFindCarEnter set to
 * true.
 */
package com.norvitra.indoornavimap;

import android.app.Activity;
import android.content.Intent;

public class FindCarLauncher {

    public static void launchFindCar(Activity activity) {
        Intent intent = new Intent(activity, MapMainActivity.class);
        intent.putExtra("isFindCarEnter", true);
        activity.startActivity(intent);
    }

}
