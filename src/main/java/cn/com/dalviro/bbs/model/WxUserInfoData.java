/*
 * Holds a user profile as nine public string fields and lets Android pass it between components as
 * a Parcelable. writeToParcel and the Parcel constructor handle the fields in the same fixed
 * order, and CREATOR relies on that order to rebuild an instance.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WxUserInfoData implements Parcelable {

    public String nickname;
    public String sex;
    public String province;
    public String openid;
    public String city;
    public String country;
    public String headimgurl;
    public String privilege;
    public String unionid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Reordering or adding a field on only one side shifts every later value into the wrong
        // field.
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.province);
        dest.writeString(this.openid);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.headimgurl);
        dest.writeString(this.privilege);
        dest.writeString(this.unionid);
    }

    public WxUserInfoData() {
    }

    protected WxUserInfoData(Parcel in) {
        this.nickname = in.readString();
        this.sex = in.readString();
        this.province = in.readString();
        this.openid = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.headimgurl = in.readString();
        this.privilege = in.readString();
        this.unionid = in.readString();
    }

    /**
     * The framework uses this to rebuild instances; newArray only allocates an array of null
     * slots.
     */
    public static final Parcelable.Creator<WxUserInfoData> CREATOR = new Parcelable.Creator<WxUserInfoData>() {
        @Override
        public WxUserInfoData createFromParcel(Parcel source) {
            return new WxUserInfoData(source);
        }

        @Override
        public WxUserInfoData[] newArray(int size) {
            return new WxUserInfoData[size];
        }
    };
}
