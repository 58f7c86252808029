package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two strings, orderType and orderId, wrapped as a Parcelable so they can be passed between
 * components.
 */
public class CodeCheckData implements Parcelable {

    public String orderType;
    public String orderId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // orderType is written first and orderId second; the Parcel constructor reads them back in
        // that order.
        dest.writeString(this.orderType);
        dest.writeString(this.orderId);
    }

    public CodeCheckData() {
    }

    protected CodeCheckData(Parcel in) {
        this.orderType = in.readString();
        this.orderId = in.readString();
    }

    /**
     * Static factory that Android finds by name to unparcel this type.
     */
    public static final Parcelable.Creator<CodeCheckData> CREATOR = new Parcelable.Creator<CodeCheckData>() {
        @Override
        public CodeCheckData createFromParcel(Parcel source) {
            return new CodeCheckData(source);
        }

        @Override
        public CodeCheckData[] newArray(int size) {
            return new CodeCheckData[size];
        }
    };
}
