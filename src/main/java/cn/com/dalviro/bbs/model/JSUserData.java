/*
 * Holds six string fields of user data and parcels them in declaration order so the object can be
 * passed between Android components, with the Parcel constructor and CREATOR reading the same
 * order back. Any field may be null, since writeString and readString carry nulls through.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：JSUserData.java
 * 描述：JS – > APP
 */

public class JSUserData implements Parcelable {

    public String userName;
    public String userId;
    public String userTel;
    public String token;
    public String userspanid;
    public String cityName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userTel);
        dest.writeString(this.token);
        dest.writeString(this.userspanid);
        dest.writeString(this.cityName);
    }

    public JSUserData() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; a mismatch would silently shift
     * values, for instance moving token into userspanid.
     */
    protected JSUserData(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readString();
        this.userTel = in.readString();
        this.token = in.readString();
        this.userspanid = in.readString();
        this.cityName = in.readString();
    }

    public static final Parcelable.Creator<JSUserData> CREATOR = new Parcelable.Creator<JSUserData>() {
        @Override
        public JSUserData createFromParcel(Parcel source) {
            return new JSUserData(source);
        }

        @Override
        public JSUserData[] newArray(int size) {
            return new JSUserData[size];
        }
    };
}
