/*
 * A venue id and name in Parcelable form, plus a selection flag that stays out of the Parcel.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActiveRegionItemData implements Parcelable {
    //接口字段：venueId，venueName
    public String venueId;
    public String venueName;
    /**
     * Not written to the Parcel, so an unparceled copy always has false here.
     */
    public boolean isSelect;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two strings are written, id then name, and the constructor reads them in that
        // order.
        dest.writeString(this.venueId);
        dest.writeString(this.venueName);
    }

    public ActiveRegionItemData() {
    }

    protected ActiveRegionItemData(Parcel in) {
        this.venueId = in.readString();
        this.venueName = in.readString();
    }

    public static final Parcelable.Creator<ActiveRegionItemData> CREATOR = new Parcelable.Creator<ActiveRegionItemData>() {
        @Override
        public ActiveRegionItemData createFromParcel(Parcel source) {
            return new ActiveRegionItemData(source);
        }

        @Override
        public ActiveRegionItemData[] newArray(int size) {
            return new ActiveRegionItemData[size];
        }
    };
}
