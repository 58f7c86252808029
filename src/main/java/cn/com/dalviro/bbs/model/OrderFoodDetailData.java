/*
 * Holds one meeting meal order and copies it between Android components through a Parcel.
 * writeToParcel flattens the seventeen fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The goodsInfo list is nested: each
 * of its OrderFoodListData items is written and rebuilt by that class's own parcel code. Null
 * strings are carried through as null.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会议订餐单参加明细数据结构
 *
 */
public class OrderFoodDetailData implements Parcelable {
    public String orderId;
    public String invoiceTypeEnum;
    public String miceTitle;
    public String chargingProject;
    public String invoiceTaxNo;
    public String collectTicketPhone;
    public String miceApplyContent;
    public String visitTime;
    public String invoiceTypeEnumName;
    public String collectTicketName;
    public String restaurantName;
    public String orderPostscript;
    /**
     * Line items of the order. A null list comes back null after a parcel round trip, while an
     * empty list comes back as an empty ArrayList.
     */
    public List<OrderFoodListData> goodsInfo;
    public String invoiceTitle;
    /**
     * Kept as text, so the amount travels exactly as it was assigned and is never parsed here.
     */
    public String paymentPrice;
    public String orderCreateTime;
    public String channelPaymentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.invoiceTypeEnum);
        dest.writeString(this.miceTitle);
        dest.writeString(this.chargingProject);
        dest.writeString(this.invoiceTaxNo);
        dest.writeString(this.collectTicketPhone);
        dest.writeString(this.miceApplyContent);
        dest.writeString(this.visitTime);
        dest.writeString(this.invoiceTypeEnumName);
        dest.writeString(this.collectTicketName);
        dest.writeString(this.restaurantName);
        dest.writeString(this.orderPostscript);
        // Writes the item count, or a null marker, and then each item through
        // OrderFoodListData.writeToParcel.
        dest.writeTypedList(this.goodsInfo);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.orderCreateTime);
        dest.writeString(this.channelPaymentId);

    }

    public OrderFoodDetailData() {
    }

    /**
     * A read one slot early or late shifts every later value into the wrong field. For example,
     * reading goodsInfo before orderPostscript would treat the postscript string as a list count.
     */
    protected OrderFoodDetailData(Parcel in) {
        this.orderId = in.readString();
        this.invoiceTypeEnum = in.readString();
        this.miceTitle = in.readString();
        this.chargingProject = in.readString();
        this.invoiceTaxNo = in.readString();
        this.collectTicketPhone = in.readString();
        this.miceApplyContent = in.readString();
        this.visitTime = in.readString();
        this.invoiceTypeEnumName = in.readString();
        this.collectTicketName = in.readString();
        this.restaurantName = in.readString();
        this.orderPostscript = in.readString();
        // Rebuilds the items with OrderFoodListData.CREATOR. It must sit between orderPostscript
        // and invoiceTitle to match the write order.
        this.goodsInfo = in.createTypedArrayList(OrderFoodListData.CREATOR);
        this.invoiceTitle = in.readString();
        this.paymentPrice = in.readString();
        this.orderCreateTime = in.readString();
        this.channelPaymentId = in.readString();

    }

    /**
     * Android looks this up by the name CREATOR when unparcelling. Parcelable needs it to be
     * public, static and final.
     */
    public static final Creator<OrderFoodDetailData> CREATOR = new Creator<OrderFoodDetailData>() {
        @Override
        public OrderFoodDetailData createFromParcel(Parcel source) {
            return new OrderFoodDetailData(source);
        }

        @Override
        public OrderFoodDetailData[] newArray(int size) {
            return new OrderFoodDetailData[size];
        }
    };
}
