/*
 * Holds a venue's logo, name, id and two image strings, plus an int resId set by the four-argument
 * constructor. Only the five strings are written to and read from a Parcel, in declaration order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelData implements Parcelable{
    public String venueLogo;
    public String venueName;
    public String venueId;
    public String venueHostImage;
    public String venueListImage;
    public int resId;
    /**
     * Leaves venueLogo and venueListImage null; resId is the one value here that a Parcel round
     * trip does not carry, so a rebuilt copy has resId 0.
     */
    public HotelData(String venueId, String venueName, String venueHostImage, int resId){
        this.venueName=venueName;
        this.venueId=venueId;
        this.venueHostImage=venueHostImage;
        this.resId=resId;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.venueLogo);
        dest.writeString(this.venueName);
        dest.writeString(this.venueId);
        dest.writeString(this.venueHostImage);
        dest.writeString(this.venueListImage);
    }

    public HotelData() {
    }

    protected HotelData(Parcel in) {
        this.venueLogo = in.readString();
        this.venueName = in.readString();
        this.venueId = in.readString();
        this.venueHostImage = in.readString();
        this.venueListImage = in.readString();
    }

    public static final Parcelable.Creator<HotelData> CREATOR = new Parcelable.Creator<HotelData>() {
        @Override
        public HotelData createFromParcel(Parcel source) {
            return new HotelData(source);
        }

        @Override
        public HotelData[] newArray(int size) {
            return new HotelData[size];
        }
    };
}
