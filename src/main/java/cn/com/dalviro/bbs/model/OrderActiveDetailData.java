/*
 * Holds one order's detail as nineteen strings for order, payment, ticket-collection and invoice
 * data, plus two nested lists of ticket entries and visitor entries. It parcels the strings first
 * and then both lists in a fixed order, and the Parcel constructor reads them back the same way.
 * Reading relies on the CREATOR of each list's element type to rebuild the elements, and CREATOR
 * on this class is what the platform calls to rebuild the whole order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @PackgName: cn.com.dalviro.bbs.model
 * @ClassName: OrderActiveDetailData
 */
public class OrderActiveDetailData implements Parcelable {

    public String orderId;
    public String miceTitle;
    public String channelPaymentId;
    public String updateTime;
    public String chargingProject;
    /**
     * Payment status comes as an enum string with its display name stored separately, and the
     * price is a string too, so no arithmetic or validation happens here.
     */
    public String paymentStautsEnumName;
    public String collectTicketPhone;
    public String paymentPrice;
    public String miceApplyContent;
    public String visitTime;
    public String collectTicketName;
    public String createTime;
    public String invoiceTaxNo;
    public String invoiceTypeEnumName;
    public String invoiceTypeEnum;
    public String invoiceTitle;
    public String buyers;
    public String paymentStautsEnum;
    public String orderCreateTime;
    /**
     * Both lists hold Parcelable elements. A null list is parcelled as null and comes back null,
     * while an empty list comes back as an empty ArrayList.
     */
    public List<OrderTicketListData> ticketInfo;
    public List<OrderVistorListData> vistorList;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.miceTitle);
        dest.writeString(this.channelPaymentId);
        dest.writeString(this.updateTime);
        dest.writeString(this.chargingProject);
        dest.writeString(this.paymentStautsEnumName);
        dest.writeString(this.collectTicketPhone);
        dest.writeString(this.paymentPrice);
        dest.writeString(this.miceApplyContent);
        dest.writeString(this.visitTime);
        dest.writeString(this.collectTicketName);
        dest.writeString(this.createTime);
        dest.writeString(this.invoiceTaxNo);
        dest.writeString(this.invoiceTypeEnumName);
        dest.writeString(this.invoiceTypeEnum);
        dest.writeString(this.invoiceTitle);
        dest.writeString(this.buyers);
        dest.writeString(this.paymentStautsEnum);
        dest.writeString(this.orderCreateTime);
        // writeTypedList writes the size and then each element through its own writeToParcel,
        // without a class name, so reading must name the element CREATOR explicitly, as the Parcel
        // constructor does.
        dest.writeTypedList(this.ticketInfo);
        dest.writeTypedList(this.vistorList);
    }

    public OrderActiveDetailData() {
    }

    protected OrderActiveDetailData(Parcel in) {
        this.orderId = in.readString();
        this.miceTitle = in.readString();
        this.channelPaymentId = in.readString();
        this.updateTime = in.readString();
        this.chargingProject = in.readString();
        this.paymentStautsEnumName = in.readString();
        this.collectTicketPhone = in.readString();
        this.paymentPrice = in.readString();
        this.miceApplyContent = in.readString();
        this.visitTime = in.readString();
        this.collectTicketName = in.readString();
        this.createTime = in.readString();
        this.invoiceTaxNo = in.readString();
        this.invoiceTypeEnumName = in.readString();
        this.invoiceTypeEnum = in.readString();
        this.invoiceTitle = in.readString();
        this.buyers = in.readString();
        this.paymentStautsEnum = in.readString();
        this.orderCreateTime = in.readString();
        // The lists must be read after all nineteen strings, ticketInfo before vistorList, and
        // each CREATOR must match the element type that was written, or the parcel is misread.
        this.ticketInfo = in.createTypedArrayList(OrderTicketListData.CREATOR);
        this.vistorList = in.createTypedArrayList(OrderVistorListData.CREATOR);
    }

    /**
     * newArray returns an array of the given size whose slots are all null.
     */
    public static final Creator<OrderActiveDetailData> CREATOR = new Creator<OrderActiveDetailData>() {
        @Override
        public OrderActiveDetailData createFromParcel(Parcel source) {
            return new OrderActiveDetailData(source);
        }

        @Override
        public OrderActiveDetailData[] newArray(int size) {
            return new OrderActiveDetailData[size];
        }
    };
}
