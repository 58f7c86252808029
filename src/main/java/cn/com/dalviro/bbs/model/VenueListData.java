/*
 * Holds one venue list entry, with id, name, address, contact numbers, type, times and distance.
 * It copies the entry through a Parcel as eleven strings, written and read back in the same order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueListData implements Parcelable {

    /**
     * Times are strings here, not longs, so their format is whatever was assigned.
     */
    public String createTime;
    public String updateTime;
    public String venueAddress;
    public String venueHostImage;
    public String venueId;
    public String venueName;
    public String venuePhone;
    public String venueTel;
    public String venueTypeEnum;
    public String venueTypeEnumName;
    /**
     * Also text; this class does no unit conversion or formatting of the distance.
     */
    public String distance;//距离当前定位的距离

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.venueAddress);
        dest.writeString(this.venueHostImage);
        dest.writeString(this.venueId);
        dest.writeString(this.venueName);
        dest.writeString(this.venuePhone);
        dest.writeString(this.venueTel);
        dest.writeString(this.venueTypeEnum);
        dest.writeString(this.venueTypeEnumName);
        dest.writeString(this.distance);
    }

    public VenueListData() {
    }

    /**
     * Each readString matches one writeString above, and a null that was written comes back as
     * null.
     */
    protected VenueListData(Parcel in) {
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.venueAddress = in.readString();
        this.venueHostImage = in.readString();
        this.venueId = in.readString();
        this.venueName = in.readString();
        this.venuePhone = in.readString();
        this.venueTel = in.readString();
        this.venueTypeEnum = in.readString();
        this.venueTypeEnumName = in.readString();
        this.distance = in.readString();
    }

    public static final Creator<VenueListData> CREATOR = new Creator<VenueListData>() {
        @Override
        public VenueListData createFromParcel(Parcel source) {
            return new VenueListData(source);
        }

        @Override
        public VenueListData[] newArray(int size) {
            return new VenueListData[size];
        }
    };
}
