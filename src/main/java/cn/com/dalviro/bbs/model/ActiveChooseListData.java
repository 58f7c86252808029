/*
 * Groups three filter lists (regions, types, industry groups) into one Parcelable. Each list is
 * written with writeTypedList, which calls every element's own writeToParcel. On read, each list
 * is rebuilt with its element type's CREATOR, in the same order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActiveChooseListData implements Parcelable {
    //接口字段：miceRegionList，miceTypeList，miceIndustryList

    public List<ActiveRegionData> miceRegionList;
    public List<ActiveTypeData> miceTypeList;
    public List<IndustryGroupListData> miceIndustryList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor: regions, then types, then industries. A null
        // list is written as a null marker and read back as null, not as an empty list.
        dest.writeTypedList(this.miceRegionList);
        dest.writeTypedList(this.miceTypeList);
        dest.writeTypedList(this.miceIndustryList);
    }

    public ActiveChooseListData() {
    }

    protected ActiveChooseListData(Parcel in) {
        this.miceRegionList = in.createTypedArrayList(ActiveRegionData.CREATOR);
        this.miceTypeList = in.createTypedArrayList(ActiveTypeData.CREATOR);
        // Elements are rebuilt through IndustryGroupListData.CREATOR, so that type must write and
        // read its own fields symmetrically.
        this.miceIndustryList = in.createTypedArrayList(IndustryGroupListData.CREATOR);
    }

    public static final Parcelable.Creator<ActiveChooseListData> CREATOR = new Parcelable.Creator<ActiveChooseListData>() {
        @Override
        public ActiveChooseListData createFromParcel(Parcel source) {
            return new ActiveChooseListData(source);
        }

        @Override
        public ActiveChooseListData[] newArray(int size) {
            return new ActiveChooseListData[size];
        }
    };
}
