/*
 * Holds one message-list entry as nine string fields, including push and message-type enums with
 * their display names, and parcels them so the entry can pass between Android components.
 * writeToParcel and the Parcel constructor share one field order, and CREATOR is how the platform
 * rebuilds an entry.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：MessageListData.java
 * 描述：消息列表实体类
 */

public class MessageListData implements Parcelable {

    public String pushTitle;
    public String pushTime;
    public String createTime;
    /**
     * Each enum arrives as a code string plus a separate name string and both are parcelled, but
     * nothing here keeps the two consistent with each other.
     */
    public String msgTypeEnum;
    public String msgTypeEnumName;
    public String pushContent;
    public String pushTrackStatusEnum;
    public String pushTrackStatusEnumName;
    public String pushTrackId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushTime);
        dest.writeString(this.createTime);
        dest.writeString(this.msgTypeEnum);
        dest.writeString(this.msgTypeEnumName);
        dest.writeString(this.pushContent);
        dest.writeString(this.pushTrackStatusEnum);
        dest.writeString(this.pushTrackStatusEnumName);
        dest.writeString(this.pushTrackId);
    }

    public MessageListData() {
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them, so any change to one side must
     * be mirrored on the other.
     */
    protected MessageListData(Parcel in) {
        this.pushTitle = in.readString();
        this.pushTime = in.readString();
        this.createTime = in.readString();
        this.msgTypeEnum = in.readString();
        this.msgTypeEnumName = in.readString();
        this.pushContent = in.readString();
        this.pushTrackStatusEnum = in.readString();
        this.pushTrackStatusEnumName = in.readString();
        this.pushTrackId = in.readString();
    }

    public static final Parcelable.Creator<MessageListData> CREATOR = new Parcelable.Creator<MessageListData>() {
        @Override
        public MessageListData createFromParcel(Parcel source) {
            return new MessageListData(source);
        }

        @Override
        public MessageListData[] newArray(int size) {
            return new MessageListData[size];
        }
    };
}
