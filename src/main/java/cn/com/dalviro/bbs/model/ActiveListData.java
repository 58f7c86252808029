/*
 * A flat Parcelable record of nine string fields describing one list item. writeToParcel and the
 * Parcel constructor move the fields in one fixed order. toString gives a readable but partial
 * dump for logging.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveListData implements Parcelable {

    public String miceCity;
    public String miceEndTime;
    public String miceId;
    public String miceHostImage;
    public String miceStartTime;
    public String miceStatusEnum;
    public String miceTitle;
    public String miceVenue;
    public String miceAddress;

    public ActiveListData() {
    }

    @Override
    public String toString() {
        // Leaves out miceHostImage and miceAddress and labels miceStatusEnum as "miceStatus", so
        // log output shows only seven of the nine fields.
        return "ActiveListData{" +
                "miceCity='" + miceCity + '\'' +
                ", miceEndTime='" + miceEndTime + '\'' +
                ", miceId='" + miceId + '\'' +
                ", miceStartTime='" + miceStartTime + '\'' +
                ", miceStatus='" + miceStatusEnum + '\'' +
                ", miceTitle='" + miceTitle + '\'' +
                ", miceVenue='" + miceVenue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these nine writes is the wire format; the Parcel constructor below must
        // read them back in exactly this sequence.
        dest.writeString(this.miceCity);
        dest.writeString(this.miceEndTime);
        dest.writeString(this.miceId);
        dest.writeString(this.miceHostImage);
        dest.writeString(this.miceStartTime);
        dest.writeString(this.miceStatusEnum);
        dest.writeString(this.miceTitle);
        dest.writeString(this.miceVenue);
        dest.writeString(this.miceAddress);
    }

    /**
     * Reads mirror writeToParcel one for one; if a read is skipped or swapped, every later field
     * receives a neighbour's value.
     */
    protected ActiveListData(Parcel in) {
        this.miceCity = in.readString();
        this.miceEndTime = in.readString();
        this.miceId = in.readString();
        this.miceHostImage = in.readString();
        this.miceStartTime = in.readString();
        this.miceStatusEnum = in.readString();
        this.miceTitle = in.readString();
        this.miceVenue = in.readString();
        this.miceAddress = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels instances or arrays of this
     * type.
     */
    public static final Parcelable.Creator<ActiveListData> CREATOR = new Parcelable.Creator<ActiveListData>() {
        @Override
        public ActiveListData createFromParcel(Parcel source) {
            return new ActiveListData(source);
        }

        @Override
        public ActiveListData[] newArray(int size) {
            return new ActiveListData[size];
        }
    };
}
