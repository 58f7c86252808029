/*
 * Pairs an id with a type as two strings and parcels them id first, type second; the Parcel
 * constructor reads them back in that order, and CREATOR lets the platform rebuild the object.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @PackgName: cn.com.dalviro.bbs.model
 * @ClassName: JSShareData
 */
public class JSShareData implements Parcelable {

    public String id;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
    }

    public JSShareData() {
    }

    /**
     * This must mirror writeToParcel, because swapping the two reads would put the type into id.
     */
    protected JSShareData(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<JSShareData> CREATOR = new Parcelable.Creator<JSShareData>() {
        @Override
        public JSShareData createFromParcel(Parcel source) {
            return new JSShareData(source);
        }

        @Override
        public JSShareData[] newArray(int size) {
            return new JSShareData[size];
        }
    };
}
