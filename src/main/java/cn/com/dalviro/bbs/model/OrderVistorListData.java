/*
 * Holds one attendee's name and phone from an order ticket and parcels the two strings, name first
 * and then phone.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议订单中的票据里的参会人信息列表
 *
 */
public class OrderVistorListData implements Parcelable {
    public String vistorName;
    public String vistorTel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vistorName);
        dest.writeString(this.vistorTel);
    }

    public OrderVistorListData() {
    }

    /**
     * Either field may be null; readString returns null where a null was written.
     */
    protected OrderVistorListData(Parcel in) {
        this.vistorName = in.readString();
        this.vistorTel = in.readString();
    }

    public static final Creator<OrderVistorListData> CREATOR = new Creator<OrderVistorListData>() {
        @Override
        public OrderVistorListData createFromParcel(Parcel source) {
            return new OrderVistorListData(source);
        }

        @Override
        public OrderVistorListData[] newArray(int size) {
            return new OrderVistorListData[size];
        }
    };
}
