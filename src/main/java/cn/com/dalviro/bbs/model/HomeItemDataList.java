/*
 * Wraps a list of HomeItemData so it can be nested as a single Parcelable, as HomeListData does
 * for its article and image groups; the list goes out through writeTypedList and comes back
 * through createTypedArrayList with HomeItemData.CREATOR.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeItemDataList implements Parcelable {
    public List<HomeItemData> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null dataList is written as a null marker and read back as null, not as an empty list.
        dest.writeTypedList(this.dataList);
    }

    public HomeItemDataList() {
    }

    protected HomeItemDataList(Parcel in) {
        this.dataList = in.createTypedArrayList(HomeItemData.CREATOR);
    }

    public static final Parcelable.Creator<HomeItemDataList> CREATOR = new Parcelable.Creator<HomeItemDataList>() {
        @Override
        public HomeItemDataList createFromParcel(Parcel source) {
            return new HomeItemDataList(source);
        }

        @Override
        public HomeItemDataList[] newArray(int size) {
            return new HomeItemDataList[size];
        }
    };
}
