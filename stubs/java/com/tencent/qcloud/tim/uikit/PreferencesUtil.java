// Stand-in for the app's modified TUIKit PreferencesUtil: reads the app's preference file that PrefsStore writes.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PreferencesUtil {
    private final SharedPreferences mPref;

    public PreferencesUtil(Context context) {
        mPref = context.getSharedPreferences("bc_pref_file", Context.MODE_PRIVATE);
    }

    public SharedPreferences getmPref() {
        return mPref;
    }

    public IMFriendListData getIMuserData(String fuid) {
        String json = mPref.getString(fuid, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, IMFriendListData.class);
    }

    public String getUserHead() {
        return mPref.getString("userHead", "");
    }
}
