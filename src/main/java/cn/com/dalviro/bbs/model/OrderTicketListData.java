/*
 * Carries one ticket type of a meeting order, with count, price and name. It writes them to a
 * Parcel as an int, a float and a string, and reads them back in that order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议订单中票据列表数据结构
 *
 */
public class OrderTicketListData implements Parcelable {
    //票数
    public int ticketCount;
    //票价
    public float ticketPrice;
    //票类型
    public String ticketName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ticketCount);
        // A float keeps about seven significant digits, so a price such as 12345.67 comes back as
        // the nearest float value rather than the exact decimal.
        dest.writeFloat(this.ticketPrice);
        dest.writeString(this.ticketName);
    }

    public OrderTicketListData() {
    }

    protected OrderTicketListData(Parcel in) {
        // The two primitive fields cannot be null; unset ones travel as 0 and 0.0.
        this.ticketCount = in.readInt();
        this.ticketPrice = in.readFloat();
        this.ticketName = in.readString();
    }

    public static final Creator<OrderTicketListData> CREATOR = new Creator<OrderTicketListData>() {
        @Override
        public OrderTicketListData createFromParcel(Parcel source) {
            return new OrderTicketListData(source);
        }

        @Override
        public OrderTicketListData[] newArray(int size) {
            return new OrderTicketListData[size];
        }
    };
}
