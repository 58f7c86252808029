package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Wraps one list of HomeActiveItemData as a Parcelable. Its elements are written and read through
 * that type's own parcel code.
 */
public final class HomeActiveDataList implements Parcelable {
    //接口字段：dataList

    public List<HomeActiveItemData> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written via its own writeToParcel; a null list round-trips as null
        // rather than as empty.
        dest.writeTypedList(this.dataList);
    }

    public HomeActiveDataList() {
    }

    protected HomeActiveDataList(Parcel in) {
        // Uses HomeActiveItemData.CREATOR, so that class's write and read order governs every
        // element.
        this.dataList = in.createTypedArrayList(HomeActiveItemData.CREATOR);
    }

    public static final Parcelable.Creator<HomeActiveDataList> CREATOR = new Parcelable.Creator<HomeActiveDataList>() {
        @Override
        public HomeActiveDataList createFromParcel(Parcel source) {
            return new HomeActiveDataList(source);
        }

        @Override
        public HomeActiveDataList[] newArray(int size) {
            return new HomeActiveDataList[size];
        }
    };
}
