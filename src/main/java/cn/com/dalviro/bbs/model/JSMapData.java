/*
 * Holds a venue's longitude, latitude and title as strings and parcels them in that order so they
 * can travel in an Intent or Bundle; the Parcel constructor reads the same order back.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @PackgName: cn.com.dalviro.bbs.model
 * @ClassName: JSMapData
 */
public class JSMapData implements Parcelable {

    /**
     * Coordinates are kept as strings, so parsing them to numbers and handling null or malformed
     * text is up to callers.
     */
    public String venueLocationLong;
    public String venueLocationLat;
    public String title;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.venueLocationLong);
        dest.writeString(this.venueLocationLat);
        dest.writeString(this.title);
    }

    public JSMapData() {
    }

    protected JSMapData(Parcel in) {
        this.venueLocationLong = in.readString();
        this.venueLocationLat = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<JSMapData> CREATOR = new Parcelable.Creator<JSMapData>() {
        @Override
        public JSMapData createFromParcel(Parcel source) {
            return new JSMapData(source);
        }

        @Override
        public JSMapData[] newArray(int size) {
            return new JSMapData[size];
        }
    };
}
