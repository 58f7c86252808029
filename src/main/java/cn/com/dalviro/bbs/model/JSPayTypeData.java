/*
 * Bundles an order id, total amount, product name and pay type as strings and parcels them in that
 * order for passing between Android components. The Parcel constructor and CREATOR rebuild an
 * instance from the same sequence.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：JSPayTypeData.java
 * 描述：支付数据
 */

public class JSPayTypeData implements Parcelable {

    public String orderId;
    /**
     * The amount is a string rather than a number, so no rounding or parsing happens here and the
     * sender's format is kept as is.
     */
    public String totalAmount;
    public String productName;
    public String payType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.totalAmount);
        dest.writeString(this.productName);
        dest.writeString(this.payType);
    }

    public JSPayTypeData() {
    }

    protected JSPayTypeData(Parcel in) {
        this.orderId = in.readString();
        this.totalAmount = in.readString();
        this.productName = in.readString();
        this.payType = in.readString();
    }

    public static final Parcelable.Creator<JSPayTypeData> CREATOR = new Parcelable.Creator<JSPayTypeData>() {
        @Override
        public JSPayTypeData createFromParcel(Parcel source) {
            return new JSPayTypeData(source);
        }

        @Override
        public JSPayTypeData[] newArray(int size) {
            return new JSPayTypeData[size];
        }
    };
}
