/*
 * A Parcelable record of six string fields describing a city. The writes and reads follow one
 * fixed order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CityData implements Parcelable {
    //接口字段：id、divisionId、name、pinyin、level、province

    public String id;
    public String divisionId;
    public String name;
    public String pinyin;

    public String level;

    public String province;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, divisionId, name, pinyin, level, province. The Parcel constructor reads in
        // this order, so a field added here must be added there at the same position.
        dest.writeString(this.id);
        dest.writeString(this.divisionId);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.level);
        dest.writeString(this.province);
    }

    public CityData() {
    }

    protected CityData(Parcel in) {
        this.id = in.readString();
        this.divisionId = in.readString();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.level = in.readString();
        this.province = in.readString();
    }

    /**
     * Used by Android, looked up by this exact name, to rebuild CityData instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<CityData> CREATOR = new Parcelable.Creator<CityData>() {
        @Override
        public CityData createFromParcel(Parcel source) {
            return new CityData(source);
        }

        @Override
        public CityData[] newArray(int size) {
            return new CityData[size];
        }
    };
}
