/*
 * Carries one ad entry as six public strings and makes it Parcelable so it can be passed in an
 * Intent or Bundle. writeToParcel and the Parcel constructor mirror each other field by field.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ADResult implements Parcelable {
    //接口字段：materialDesc,adMaterialValue
    public String materialDesc;/*标题*/
    public String adMaterialValue;/*标题图*/
    public String sort;
    public String url;/*标题链接*/
    public String isShow;
    public String adId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is materialDesc, adMaterialValue, sort, url, isShow, adId; the Parcel
        // constructor reads in this same order, so adding or moving a field means changing both.
        dest.writeString(this.materialDesc);
        dest.writeString(this.adMaterialValue);
        dest.writeString(this.sort);
        dest.writeString(this.url);
        dest.writeString(this.isShow);
        dest.writeString(this.adId);
    }

    public ADResult() {
    }

    protected ADResult(Parcel in) {
        this.materialDesc = in.readString();
        this.adMaterialValue = in.readString();
        this.sort = in.readString();
        this.url = in.readString();
        this.isShow = in.readString();
        this.adId = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ADResult> CREATOR = new Parcelable.Creator<ADResult>() {
        @Override
        public ADResult createFromParcel(Parcel source) {
            return new ADResult(source);
        }

        @Override
        public ADResult[] newArray(int size) {
            return new ADResult[size];
        }
    };
}
