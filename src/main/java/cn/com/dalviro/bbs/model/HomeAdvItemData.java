package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad entry held as six strings and made Parcelable. It is shaped like ADResult, but carries
 * adName where ADResult carries isShow.
 */
public final class HomeAdvItemData implements Parcelable {
    //接口字段：materialDesc,adMaterialValue,sort,url,adId,adName

    public String materialDesc;/*标题*/
    public String adMaterialValue;/*标题图*/
    public String sort;
    public String url;/*标题链接*/
    public String adId;
    public String adName;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: materialDesc, adMaterialValue, sort, url, adId, adName. Here adId comes before
        // adName, whereas ADResult puts isShow before adId, so the two layouts are not
        // interchangeable.
        dest.writeString(this.materialDesc);
        dest.writeString(this.adMaterialValue);
        dest.writeString(this.sort);
        dest.writeString(this.url);
        dest.writeString(this.adId);
        dest.writeString(this.adName);
    }

    public HomeAdvItemData() {
    }

    /**
     * Reads follow the write order exactly; a mismatch would put one field's value into another
     * field.
     */
    protected HomeAdvItemData(Parcel in) {
        this.materialDesc = in.readString();
        this.adMaterialValue = in.readString();
        this.sort = in.readString();
        this.url = in.readString();
        this.adId = in.readString();
        this.adName = in.readString();
    }

    /**
     * Android finds this static field by name to unparcel instances and arrays of this type.
     */
    public static final Parcelable.Creator<HomeAdvItemData> CREATOR = new Parcelable.Creator<HomeAdvItemData>() {
        @Override
        public HomeAdvItemData createFromParcel(Parcel source) {
            return new HomeAdvItemData(source);
        }

        @Override
        public HomeAdvItemData[] newArray(int size) {
            return new HomeAdvItemData[size];
        }
    };
}
