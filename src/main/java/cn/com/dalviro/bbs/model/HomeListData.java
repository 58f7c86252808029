/*
 * Bundles everything the home screen shows in one Parcelable: icon menu entries, banners, two
 * lists of HomeAdvItemData, and two nested HomeItemDataList groups. The four lists are written
 * with writeTypedList and the two groups with writeParcelable, and the Parcel constructor reads
 * them in the same six-step order using each element type's CREATOR or class loader.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeListData implements Parcelable {
    public List<HomeMenuItemData> homeIconList;
    public List<HomeBannerData> bannnerList;
    public List<HomeAdvItemData> meetingList;
    public List<HomeAdvItemData> exhibitionList;
    public HomeItemDataList articleList;
    public HomeItemDataList imageParam;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.homeIconList);
        dest.writeTypedList(this.bannnerList);
        dest.writeTypedList(this.meetingList);
        dest.writeTypedList(this.exhibitionList);
        // writeParcelable records the class name before the object, which is why the read side
        // needs a class loader instead of a CREATOR; a null group is written as a null name and
        // read back as null.
        dest.writeParcelable(this.articleList, flags);
        dest.writeParcelable(this.imageParam, flags);
    }

    public HomeListData() {
    }

    protected HomeListData(Parcel in) {
        this.homeIconList = in.createTypedArrayList(HomeMenuItemData.CREATOR);
        this.bannnerList = in.createTypedArrayList(HomeBannerData.CREATOR);
        this.meetingList = in.createTypedArrayList(HomeAdvItemData.CREATOR);
        this.exhibitionList = in.createTypedArrayList(HomeAdvItemData.CREATOR);
        this.articleList = in.readParcelable(HomeItemDataList.class.getClassLoader());
        this.imageParam = in.readParcelable(HomeItemDataList.class.getClassLoader());
    }

    public static final Creator<HomeListData> CREATOR = new Creator<HomeListData>() {
        @Override
        public HomeListData createFromParcel(Parcel source) {
            return new HomeListData(source);
        }

        @Override
        public HomeListData[] newArray(int size) {
            return new HomeListData[size];
        }
    };
}
