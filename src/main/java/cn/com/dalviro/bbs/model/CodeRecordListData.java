package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry in a record list, held as six strings and made Parcelable. writeToParcel and the
 * Parcel constructor follow one field order.
 */
public class CodeRecordListData implements Parcelable {
    //接口字段：orderId，useStatusEnumName，miceHostImage，miceTitle，payMentPrice，orderTypeEnum

    public String orderId;
    public String useStatusEnumName;
    public String miceHostImage;
    public String miceTitle;
    /**
     * The price is stored as a String, so any arithmetic or formatting has to parse it first.
     */
    public String payMentPrice;
    public String orderTypeEnum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: orderId, useStatusEnumName, miceHostImage, miceTitle, payMentPrice,
        // orderTypeEnum.
        dest.writeString(this.orderId);
        dest.writeString(this.useStatusEnumName);
        dest.writeString(this.miceHostImage);
        dest.writeString(this.miceTitle);
        dest.writeString(this.payMentPrice);
        dest.writeString(this.orderTypeEnum);
    }

    public CodeRecordListData() {
    }

    /**
     * Reads must follow the write order exactly, because a Parcel carries no field names, only
     * values in sequence.
     */
    protected CodeRecordListData(Parcel in) {
        this.orderId = in.readString();
        this.useStatusEnumName = in.readString();
        this.miceHostImage = in.readString();
        this.miceTitle = in.readString();
        this.payMentPrice = in.readString();
        this.orderTypeEnum = in.readString();
    }

    /**
     * Android finds this CREATOR by name when rebuilding the record from a Parcel.
     */
    public static final Parcelable.Creator<CodeRecordListData> CREATOR = new Parcelable.Creator<CodeRecordListData>() {
        @Override
        public CodeRecordListData createFromParcel(Parcel source) {
            return new CodeRecordListData(source);
        }

        @Override
        public CodeRecordListData[] newArray(int size) {
            return new CodeRecordListData[size];
        }
    };
}
