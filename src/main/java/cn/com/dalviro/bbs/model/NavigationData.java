/*
 * Holds one navigation entry as strings: corp, list id, image, name, URL, business type enum with
 * its name, and city code and name. The entry is parcelled field by field in declaration order so
 * it can travel between Android components, and the Parcel constructor and CREATOR read that order
 * back.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：NavigationData.java
 * 描述：导航数据
 */

public class NavigationData implements Parcelable {

    public String corpCode;
    public String corpName;
    public String homeListBusinessTypeEnum;
    public String homeListBusinessTypeEnumName;
    public String homeListId;
    public String homeListImage;
    public String homeListName;
    /**
     * URLs and image references are kept as raw strings, and no parsing or validation is done
     * here.
     */
    public String homeListUrl;
    public String homeCityCode;
    public String homeCityName;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings with homeCityCode and homeCityName last, so a field added at the end must
     * also be read last in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corpCode);
        dest.writeString(this.corpName);
        dest.writeString(this.homeListBusinessTypeEnum);
        dest.writeString(this.homeListBusinessTypeEnumName);
        dest.writeString(this.homeListId);
        dest.writeString(this.homeListImage);
        dest.writeString(this.homeListName);
        dest.writeString(this.homeListUrl);
        dest.writeString(this.homeCityCode);
        dest.writeString(this.homeCityName);
    }

    public NavigationData() {
    }

    protected NavigationData(Parcel in) {
        this.corpCode = in.readString();
        this.corpName = in.readString();
        this.homeListBusinessTypeEnum = in.readString();
        this.homeListBusinessTypeEnumName = in.readString();
        this.homeListId = in.readString();
        this.homeListImage = in.readString();
        this.homeListName = in.readString();
        this.homeListUrl = in.readString();
        this.homeCityCode = in.readString();
        this.homeCityName = in.readString();
    }

    public static final Parcelable.Creator<NavigationData> CREATOR = new Parcelable.Creator<NavigationData>() {
        @Override
        public NavigationData createFromParcel(Parcel source) {
            return new NavigationData(source);
        }

        @Override
        public NavigationData[] newArray(int size) {
            return new NavigationData[size];
        }
    };
}
