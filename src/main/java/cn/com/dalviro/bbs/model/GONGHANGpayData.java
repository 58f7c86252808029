package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Three strings (tranData, merSignMsg, merCert) wrapped in a final Parcelable class so they can be
 * passed between components as one value.
 */
public final class GONGHANGpayData implements Parcelable {
    //接口字段：tranData，merSignMsg，merCert

    public String tranData;
    public String merSignMsg;
    public String merCert;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as tranData, merSignMsg, merCert; the Parcel constructor reads in the same
        // order.
        dest.writeString(this.tranData);
        dest.writeString(this.merSignMsg);
        dest.writeString(this.merCert);
    }

    public GONGHANGpayData() {
    }

    protected GONGHANGpayData(Parcel in) {
        this.tranData = in.readString();
        this.merSignMsg = in.readString();
        this.merCert = in.readString();
    }

    /**
     * Static field that Android looks up by name to rebuild this class from a Parcel.
     */
    public static final Parcelable.Creator<GONGHANGpayData> CREATOR = new Parcelable.Creator<GONGHANGpayData>() {
        @Override
        public GONGHANGpayData createFromParcel(Parcel source) {
            return new GONGHANGpayData(source);
        }

        @Override
        public GONGHANGpayData[] newArray(int size) {
            return new GONGHANGpayData[size];
        }
    };
}
