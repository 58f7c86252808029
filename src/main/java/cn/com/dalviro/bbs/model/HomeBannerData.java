/*
 * Carries one home-page banner entry as five nullable strings and lets Android pass it between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because Parcel strings are read back by position and carry no field names.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerData implements Parcelable {
    public String materialDesc;
    public String adMaterialValue;
    public String sort;
    public String url;

    public String adId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor reads the same five strings
        // in this exact order.
        dest.writeString(this.materialDesc);
        dest.writeString(this.adMaterialValue);
        dest.writeString(this.sort);
        dest.writeString(this.url);
        dest.writeString(this.adId);
    }

    public HomeBannerData() {
    }

    protected HomeBannerData(Parcel in) {
        this.materialDesc = in.readString();
        this.adMaterialValue = in.readString();
        this.sort = in.readString();
        this.url = in.readString();
        this.adId = in.readString();
    }

    public static final Creator<HomeBannerData> CREATOR = new Creator<HomeBannerData>() {
        @Override
        public HomeBannerData createFromParcel(Parcel source) {
            return new HomeBannerData(source);
        }

        @Override
        public HomeBannerData[] newArray(int size) {
            return new HomeBannerData[size];
        }
    };
}
