/*
 * Wraps one private SharedPreferences file that holds flags, counters, ids, and lists or objects
 * serialized to JSON with Gson. Every write uses apply(), so the in-memory value changes at once
 * and the disk write happens in the background. Getters return defaults for missing keys, and the
 * JSON getters return null when nothing is stored. Login data is kept as JSON passed through
 * CryptoUtils.encrypt under one key, and the counter userUpdate_int is rewritten on each call to
 * setLoginData.
 */
package cn.com.dalviro.bbs.base.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.dalviro.bbs.model.ADResult;
import cn.com.dalviro.bbs.model.HomeMenuItemData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.util.CryptoUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.List;

public class PrefsStore {
    private final SharedPreferences prefs;
    /**
     * Kept so callers can reach app resources through getContext(). DataRepository uses it to
     * decode the launcher icon.
     */
    Context context;

    public PrefsStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("bc_pref_file", Context.MODE_PRIVATE);
    }
    public SharedPreferences getPrefs() {
        return prefs;
    }


    public void setVersionCode(int versionCode) {
        prefs.edit().putInt("versionCode", versionCode).apply();
    }

    public void setVersion(String version) {
        prefs.edit().putString("Version", version).apply();
    }

    public void setImMessage(String im_message) {
        prefs.edit().putString("im_message", im_message).apply();
    }

    public String getImMessage() {
        return prefs.getString("im_message", "");
    }

    /**
     * Flips the stored flag on each call. With the default false, the first call stores true.
     */
    public void toggleImReloginSuccess() {
        boolean im_relogin = prefs.getBoolean("im_relogin_success", false);
        prefs.edit().putBoolean("im_relogin_success", !im_relogin).apply();
    }

    public void setJpushMessageInt(int mes_int) {
        prefs.edit().putInt("jpush_message_int", mes_int).apply();
    }

    public int getJpushMessageInt() {
        return prefs.getInt("jpush_message_int", 0);
    }

    /**
     * Defaults to true, so a fresh install reads as the first launch until setFirst(false) is
     * stored.
     */
    public boolean isFirst() {
        return prefs.getBoolean("isFirst", true);
    }

    public void setFirst(boolean isFirst) {
        prefs.edit().putBoolean("isFirst", isFirst).apply();
    }

    public boolean isAgree() {
        return prefs.getBoolean("isAgree", false);
    }

    public void setAgree(boolean isAgree) {
        prefs.edit().putBoolean("isAgree", isAgree).apply();
    }

    public boolean isWebviewLogin() {
        return prefs.getBoolean("webview_login", false);
    }

    public void setWebviewLogin(boolean webviewLogin) {
        prefs.edit().putBoolean("webview_login", webviewLogin).apply();
    }

    public int getUserUpdateInt() {
        return prefs.getInt("userUpdate_int", 0);
    }

    public void setUserUpdateInt(int userUpdateInt) {
        prefs.edit().putInt("userUpdate_int", userUpdateInt).apply();
    }

    public boolean isImUserChange() {
        return prefs.getBoolean("im_user_change", false);
    }

    public void setImUserChange(boolean change) {
        prefs.edit().putBoolean("im_user_change", change).apply();
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public void setUserHead(String userHead) {
        prefs.edit().putString("userHead", userHead).apply();
    }

    public Context getContext() {
        return context;
    }

    /**
     * For an empty stored string Gson returns null, so callers must handle null. DataRepository
     * replaces it with an empty list.
     */
    public List<String> getLately() {
        String lately = prefs.getString("lately", "");
        return new Gson().fromJson(lately, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setLately(List<String> list) {
        String latelyList = new Gson().toJson(list);
        prefs.edit().putString("lately", latelyList).apply();
    }
    public List<City> getCityHistory() {
        String cityHistoryList = prefs.getString("cityHistory", "");
        return new Gson().fromJson(cityHistoryList, new TypeToken<List<City>>() {
        }.getType());
    }

    public void setCityHistory(List<City> list) {
        timber.log.Timber.d("save citys--->"+list.size());
        String cityList = new Gson().toJson(list);
        prefs.edit().putString("cityHistory", cityList).apply();
    }

    /**
     * Returns null instead of parsing when no city is stored.
     */
    public LocatedCity getCurrentCity() {
        String cityString = prefs.getString("current_city", "");
        if (cityString.length() == 0) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(cityString, LocatedCity.class);
    }

    public void setCurrentCity(LocatedCity city) {
        String cityString = new Gson().toJson(city);
        timber.log.Timber.d(cityString);
        prefs.edit().putString("current_city", cityString).apply();
    }

    public void setAdResult(String value) {
        prefs.edit().putString("adResult", value).apply();
    }

    public ADResult getAdResult() {
        String homeAd = prefs.getString("adResult", "");
        return TextUtils.isEmpty(homeAd) ? null : new Gson().fromJson(homeAd, ADResult.class);
    }

    public void setSpanId(String value) {
        prefs.edit().putString("spanid", value).apply();
    }

    public String getSpanId() {
        return prefs.getString("spanid", "");
    }

    /**
     * A null argument logs out: sig and userId are cleared, and userUpdate_int becomes 1 if it was
     * 0, otherwise 0, so a logout always changes it. A non-null argument is saved as encrypted
     * JSON, and userUpdate_int is then set to 2.
     */
    public void setLoginData(LoginData data) {
        if (data == null) {
            prefs.edit().putString("sig", "").apply();
            prefs.edit().putString("userId", "").apply();
            if (getUserUpdateInt() == 0) {
                prefs.edit().putInt("userUpdate_int", 1).apply();
            } else {
                prefs.edit().putInt("userUpdate_int", 0).apply();
            }

        } else {
            String json = new Gson().toJson(data);
            String sig = CryptoUtils.encrypt(json);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sig", sig);
            // userId is only written when userInfo is present. Otherwise the earlier userId stays.
            if (data.userInfo != null) {
                editor.putString("userId", data.userInfo.userId);
            }
            // Applied after the signature editor, so listeners of userUpdate_int already see userId.
            editor.apply();
            prefs.edit().putInt("userUpdate_int", 2).apply();
        }

    }

    /**
     * Reverses setLoginData by decrypting the stored sig and parsing it back. With no sig it
     * returns null.
     */
    public LoginData getLoginData() {
        String sig = prefs.getString("sig", "");
        LoginData loginData = null;
        if (!TextUtils.isEmpty(sig)) {
            String login = CryptoUtils.decrypt(sig);
            loginData = new Gson().fromJson(login, LoginData.class);
        }
        return loginData;
    }

    /**
     * 保存首页menu list
     */
    public void setHomeMenu(List<HomeMenuItemData> list) {
        // Null or empty lists are ignored, so the earlier menu stays and an empty menu is never
        // stored.
        if (list == null || list.isEmpty()) {
            return;
        }
        String listJson = new Gson().toJson(list);
        timber.log.Timber.d("\u4fdd\u5b58\u9996\u9875menu===============" + listJson);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("home_menu", listJson);
        editor.apply();
    }

    public List<HomeMenuItemData> getHomeMenu() {
        String listString = prefs.getString("home_menu", "");
        timber.log.Timber.d("\u83b7\u53d6\u9996\u9875menu===============" + listString);
        return !TextUtils.isEmpty(listString) ? new Gson().fromJson(listString, new TypeToken<List<HomeMenuItemData>>() {
        }.getType()) : null;
    }

    /**
     * 保存好友数据，以 fuid 为 key
     */
    public void saveFriends(List<IMFriendListData> list) {
        // Each friend is stored as JSON under its fuid as the key, in the same file as all other
        // settings. Null entries are skipped, and all the puts are applied together in one commit.
        if (list== null||list.isEmpty()){
            return ;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (IMFriendListData data : list) {
            if (data!= null){
                timber.log.Timber.d("save uid--->"+data.fuid);
                editor.putString(data.fuid, new Gson().toJson(data));
            }
        }
        editor.apply();
    }

    /**
     * Any key in the file can be read here, and a missing key gives null.
     */
    public IMFriendListData getFriend(String uid) {
        String friend = prefs.getString(uid, "");
        return !TextUtils.isEmpty(friend) ? new Gson().fromJson(friend, IMFriendListData.class) : null;
    }
}
