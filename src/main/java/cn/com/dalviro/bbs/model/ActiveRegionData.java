/*
 * A region with an id, a name and a nested list of venue items, made Parcelable. The venue list
 * travels element by element through ActiveRegionItemData's own parcel code.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActiveRegionData implements Parcelable {
    //接口字段：divisionId，divisionName，miceVenueList
    public String divisionId;
    public String divisionName;
    public List<ActiveRegionItemData> miceVenueList;
    /**
     * This selection flag is not parceled, so any copy rebuilt from a Parcel starts with isSelect
     * false.
     */
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.divisionId);
        dest.writeString(this.divisionName);
        // Each venue is written by its own writeToParcel; a null list round-trips as null.
        dest.writeTypedList(this.miceVenueList);
    }

    public ActiveRegionData() {
    }

    protected ActiveRegionData(Parcel in) {
        this.divisionId = in.readString();
        this.divisionName = in.readString();
        // Rebuilds the venue list with ActiveRegionItemData.CREATOR, which must read what that
        // class writes.
        this.miceVenueList = in.createTypedArrayList(ActiveRegionItemData.CREATOR);
    }

    public static final Parcelable.Creator<ActiveRegionData> CREATOR = new Parcelable.Creator<ActiveRegionData>() {
        @Override
        public ActiveRegionData createFromParcel(Parcel source) {
            return new ActiveRegionData(source);
        }

        @Override
        public ActiveRegionData[] newArray(int size) {
            return new ActiveRegionData[size];
        }
    };
}
