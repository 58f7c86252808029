/*
 * Holds a user profile with personal, contact, company and role details as twenty-four string
 * fields, and copies it through a Parcel. writeToParcel writes every field in declaration order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must be edited together.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailData implements Parcelable {

    /**
     * Every field is a String. Paired fields such as USER_TYPE_ENUM and USER_TYPE_ENUM_NAME are
     * separate values, and nothing here keeps the two consistent.
     */
    public String USER_ID;
    public String USER_NAME;
    public String USER_ALIAS_NAME;
    public String USER_TEL;
    public String USER_IMG_IP;
    public String USER_TYPE_ENUM;
    public String USER_TYPE_ENUM_NAME;
    public String USER_STATUS_ENUM;
    public String USER_STATUS_ENUM_NAME;
    public String USER_EMAIL;
    public String COMPANY_NAME;
    public String COMPANY_ADDRESS;
    public String COMPANY_PHONE;
    public String COMPANY_FAX;
    public String COMPANY_WEBSITE;
    public String COMPANY_INTRODUCE;
    public String COMPANY_LICENCE;
    public String RAIL_NAME;
    public String USER_DEPT;
    public String USER_POSITION;
    public String USER_LEVEL;
    public String WECHAT;
    public String USER_IMG;
    public String USER_ROLE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.USER_ID);
        dest.writeString(this.USER_NAME);
        dest.writeString(this.USER_ALIAS_NAME);
        dest.writeString(this.USER_TEL);
        dest.writeString(this.USER_IMG_IP);
        dest.writeString(this.USER_TYPE_ENUM);
        dest.writeString(this.USER_TYPE_ENUM_NAME);
        dest.writeString(this.USER_STATUS_ENUM);
        dest.writeString(this.USER_STATUS_ENUM_NAME);
        dest.writeString(this.USER_EMAIL);
        dest.writeString(this.COMPANY_NAME);
        dest.writeString(this.COMPANY_ADDRESS);
        dest.writeString(this.COMPANY_PHONE);
        dest.writeString(this.COMPANY_FAX);
        dest.writeString(this.COMPANY_WEBSITE);
        dest.writeString(this.COMPANY_INTRODUCE);
        dest.writeString(this.COMPANY_LICENCE);
        dest.writeString(this.RAIL_NAME);
        dest.writeString(this.USER_DEPT);
        dest.writeString(this.USER_POSITION);
        dest.writeString(this.USER_LEVEL);
        dest.writeString(this.WECHAT);
        dest.writeString(this.USER_IMG);
        dest.writeString(this.USER_ROLE);
    }

    public UserDetailData() {
    }

    /**
     * Reads in write order. For example, dropping the USER_IMG_IP read would put the image-IP
     * string into USER_TYPE_ENUM and shift every later field by one.
     */
    protected UserDetailData(Parcel in) {
        this.USER_ID = in.readString();
        this.USER_NAME = in.readString();
        this.USER_ALIAS_NAME = in.readString();
        this.USER_TEL = in.readString();
        this.USER_IMG_IP = in.readString();
        this.USER_TYPE_ENUM = in.readString();
        this.USER_TYPE_ENUM_NAME = in.readString();
        this.USER_STATUS_ENUM = in.readString();
        this.USER_STATUS_ENUM_NAME = in.readString();
        this.USER_EMAIL = in.readString();
        this.COMPANY_NAME = in.readString();
        this.COMPANY_ADDRESS = in.readString();
        this.COMPANY_PHONE = in.readString();
        this.COMPANY_FAX = in.readString();
        this.COMPANY_WEBSITE = in.readString();
        this.COMPANY_INTRODUCE = in.readString();
        this.COMPANY_LICENCE = in.readString();
        this.RAIL_NAME = in.readString();
        this.USER_DEPT = in.readString();
        this.USER_POSITION = in.readString();
        this.USER_LEVEL = in.readString();
        this.WECHAT = in.readString();
        this.USER_IMG = in.readString();
        this.USER_ROLE = in.readString();
    }

    /**
     * Android looks this up by name to rebuild UserDetailData instances and arrays from a Parcel.
     */
    public static final Creator<UserDetailData> CREATOR = new Creator<UserDetailData>() {
        @Override
        public UserDetailData createFromParcel(Parcel source) {
            return new UserDetailData(source);
        }

        @Override
        public UserDetailData[] newArray(int size) {
            return new UserDetailData[size];
        }
    };
}
