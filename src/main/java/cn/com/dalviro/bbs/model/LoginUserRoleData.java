/*
 * Holds twelve role menu entries, one string per app section or sub-menu item, and parcels them so
 * the object can pass between Android components. The fields are written and read in declaration
 * order, and CREATOR rebuilds instances or arrays from that layout.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：LoginUserRoleData.java
 * 描述：角色菜单
 */

public class LoginUserRoleData implements Parcelable {

    /**
     * Field names are upper-case keys kept exactly as spelled, APP_VENCE included, and each value
     * is a string whose meaning is left to callers.
     */
    public String APP_HOME;
    public String APP_CONTENT;
    public String APP_VENCE;
    public String APP_MICE;
    public String APP_ME;
    public String APP_ME_MYORDER;
    public String APP_ME_MYCOLLECTION;
    public String APP_ME_MYBROWSE;
    public String APP_ME_MYFRIEND;
    public String APP_ME_MYSUGGESTION;
    public String APP_ME_APPLY;
    public String APP_ME_MYSETTING;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve strings in declaration order, and the Parcel constructor below must read
     * them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.APP_HOME);
        dest.writeString(this.APP_CONTENT);
        dest.writeString(this.APP_VENCE);
        dest.writeString(this.APP_MICE);
        dest.writeString(this.APP_ME);
        dest.writeString(this.APP_ME_MYORDER);
        dest.writeString(this.APP_ME_MYCOLLECTION);
        dest.writeString(this.APP_ME_MYBROWSE);
        dest.writeString(this.APP_ME_MYFRIEND);
        dest.writeString(this.APP_ME_MYSUGGESTION);
        dest.writeString(this.APP_ME_APPLY);
        dest.writeString(this.APP_ME_MYSETTING);
    }

    public LoginUserRoleData() {
    }

    /**
     * Reads the strings back in the order they were written; reordering either side would move one
     * menu's value into another menu's field without raising any error.
     */
    protected LoginUserRoleData(Parcel in) {
        this.APP_HOME = in.readString();
        this.APP_CONTENT = in.readString();
        this.APP_VENCE = in.readString();
        this.APP_MICE = in.readString();
        this.APP_ME = in.readString();
        this.APP_ME_MYORDER = in.readString();
        this.APP_ME_MYCOLLECTION = in.readString();
        this.APP_ME_MYBROWSE = in.readString();
        this.APP_ME_MYFRIEND = in.readString();
        this.APP_ME_MYSUGGESTION = in.readString();
        this.APP_ME_APPLY = in.readString();
        this.APP_ME_MYSETTING = in.readString();
    }

    public static final Parcelable.Creator<LoginUserRoleData> CREATOR = new Parcelable.Creator<LoginUserRoleData>() {
        @Override
        public LoginUserRoleData createFromParcel(Parcel source) {
            return new LoginUserRoleData(source);
        }

        @Override
        public LoginUserRoleData[] newArray(int size) {
            return new LoginUserRoleData[size];
        }
    };
}
