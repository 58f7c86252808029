package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A code and name pair in Parcelable form, plus an isSelect flag that is not parceled.
 */
public class ActiveTypeData implements Parcelable {
    //接口字段：code，name

    public String code;
    public String name;
    /**
     * Because this flag is not parceled, a copy rebuilt from a Parcel starts unselected.
     */
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is code then name, and the Parcel constructor reads them in the same order.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    public ActiveTypeData() {
    }

    protected ActiveTypeData(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<ActiveTypeData> CREATOR = new Parcelable.Creator<ActiveTypeData>() {
        @Override
        public ActiveTypeData createFromParcel(Parcel source) {
            return new ActiveTypeData(source);
        }

        @Override
        public ActiveTypeData[] newArray(int size) {
            return new ActiveTypeData[size];
        }
    };
}
