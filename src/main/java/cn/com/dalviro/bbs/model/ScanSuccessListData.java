/*
 * Holds one fee line for the scan-success screen, made of product name, quantity and price. It
 * parcels the three as strings in that order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码成功界面会务费用详情列表结构
 *
 */
public class ScanSuccessListData implements Parcelable {
    public String productName;
    /**
     * Quantity and price stay as text, so a reader receives them exactly as set, with no parsing
     * or rounding.
     */
    public String quantity;
    public String price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeString(this.quantity);
        dest.writeString(this.price);
    }

    public ScanSuccessListData() {
    }

    protected ScanSuccessListData(Parcel in) {
        this.productName = in.readString();
        this.quantity = in.readString();
        this.price = in.readString();
    }

    public static final Creator<ScanSuccessListData> CREATOR = new Creator<ScanSuccessListData>() {
        @Override
        public ScanSuccessListData createFromParcel(Parcel source) {
            return new ScanSuccessListData(source);
        }

        @Override
        public ScanSuccessListData[] newArray(int size) {
            return new ScanSuccessListData[size];
        }
    };
}
