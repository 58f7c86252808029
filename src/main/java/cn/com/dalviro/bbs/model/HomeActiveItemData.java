package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flat Parcelable record of ten string fields for one home-screen item. The fields are written
 * and read in one fixed order, and nothing is computed here.
 */
public final class HomeActiveItemData implements Parcelable {

    public String miceAddress;
    public String miceEndTime;
    public String miceHostImage;
    public String miceId;
    public String miceStartTime;
    public String miceStatusEnum;
    /**
     * Stored next to miceStatusEnum; both are parceled separately, and nothing here keeps the two
     * in step.
     */
    public String miceStatusEnumName;
    public String miceTitle;
    public String miceVenue;
    /**
     * The price is a String, not a number, so callers must parse it before any calculation.
     */
    public String price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ten writes in declaration order; the constructor below reads in the same order.
        // Inserting a field in the middle shifts every later value, so add it at the same position
        // in both places.
        dest.writeString(this.miceAddress);
        dest.writeString(this.miceEndTime);
        dest.writeString(this.miceHostImage);
        dest.writeString(this.miceId);
        dest.writeString(this.miceStartTime);
        dest.writeString(this.miceStatusEnum);
        dest.writeString(this.miceStatusEnumName);
        dest.writeString(this.miceTitle);
        dest.writeString(this.miceVenue);
        dest.writeString(this.price);
    }

    public HomeActiveItemData() {
    }

    /**
     * Each readString pairs with the writeString at the same position in writeToParcel.
     */
    protected HomeActiveItemData(Parcel in) {
        this.miceAddress = in.readString();
        this.miceEndTime = in.readString();
        this.miceHostImage = in.readString();
        this.miceId = in.readString();
        this.miceStartTime = in.readString();
        this.miceStatusEnum = in.readString();
        this.miceStatusEnumName = in.readString();
        this.miceTitle = in.readString();
        this.miceVenue = in.readString();
        this.price = in.readString();
    }

    /**
     * The CREATOR is looked up by name and is also used by HomeActiveDataList to rebuild its
     * elements.
     */
    public static final Parcelable.Creator<HomeActiveItemData> CREATOR = new Parcelable.Creator<HomeActiveItemData>() {
        @Override
        public HomeActiveItemData createFromParcel(Parcel source) {
            return new HomeActiveItemData(source);
        }

        @Override
        public HomeActiveItemData[] newArray(int size) {
            return new HomeActiveItemData[size];
        }
    };
}
