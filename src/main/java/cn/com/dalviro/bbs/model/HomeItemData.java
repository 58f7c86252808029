/*
 * Holds one home feed entry: the content fields as strings, plus a type code, two flags and a
 * generic list of child items set through the accessors. Only the fifteen content strings cross a
 * Parcel: writeToParcel writes them and the Parcel constructor reads them back in the identical
 * order, so both sequences must change together. itemType, isNetResource, isRightBtn and items are
 * not written, so an instance rebuilt through CREATOR holds itemType 3, both flags false and a
 * null items list.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeItemData<T> implements Parcelable {
    /**
     * Starts at 3 for every instance made by either constructor; only setItemType changes it, so
     * code branching on the type sees 3 unless a caller assigns another value.
     */
    private int itemType = 3;
    public boolean isNetResource;
    /**
     * The class neither fills nor inspects this list; it only stores the reference handed to
     * setItems.
     */
    private List<T> items;

    public boolean isRightBtn;

    public String praiseFlag;
    public String channelBit;
    public String releaseTime;
    public String contentStatusEnumName;
    public String praiseCount;
    public String updateTime;
    public String contentTypeEnum;
    public String contentTitle;
    public String contentHostImag;
    public String imagCount;
    public String contentSubtitle;
    public String contentTypeEnumName;
    public String contentStatusEnum;

    /**
     * Set only by direct assignment or the Parcel constructor; unlike the other content strings
     * these two have no getter or setter.
     */
    public String contentId;
    public String createUser;

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public String getChannelBit() {
        return channelBit;
    }

    public void setChannelBit(String channelBit) {
        this.channelBit = channelBit;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getContentStatusEnumName() {
        return contentStatusEnumName;
    }

    public void setContentStatusEnumName(String contentStatusEnumName) {
        this.contentStatusEnumName = contentStatusEnumName;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getContentTypeEnum() {
        return contentTypeEnum;
    }

    public void setContentTypeEnum(String contentTypeEnum) {
        this.contentTypeEnum = contentTypeEnum;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentHostImag() {
        return contentHostImag;
    }

    public void setContentHostImag(String contentHostImag) {
        this.contentHostImag = contentHostImag;
    }

    public String getImagCount() {
        return imagCount;
    }

    public void setImagCount(String imagCount) {
        this.imagCount = imagCount;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getContentTypeEnumName() {
        return contentTypeEnumName;
    }

    public void setContentTypeEnumName(String contentTypeEnumName) {
        this.contentTypeEnumName = contentTypeEnumName;
    }

    public String getContentStatusEnum() {
        return contentStatusEnum;
    }

    public void setContentStatusEnum(String contentStatusEnum) {
        this.contentStatusEnum = contentStatusEnum;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the list show through
     * here; null until setItems is called.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public HomeItemData() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; contentId sits ninth and
     * createUser last, so inserting or moving a field on one side only shifts every later value
     * into the wrong field.
     */
    protected HomeItemData(Parcel in) {
        this.praiseFlag = in.readString();
        this.channelBit = in.readString();
        this.releaseTime = in.readString();
        this.contentStatusEnumName = in.readString();
        this.praiseCount = in.readString();
        this.updateTime = in.readString();
        this.contentTypeEnum = in.readString();
        this.contentTitle = in.readString();
        this.contentId = in.readString();
        this.contentHostImag = in.readString();
        this.imagCount = in.readString();
        this.contentSubtitle = in.readString();
        this.contentTypeEnumName = in.readString();
        this.contentStatusEnum = in.readString();
        this.createUser = in.readString();
    }

    /**
     * Declared with the raw type, so HomeItemDataList can pass it to createTypedArrayList; objects
     * it builds carry no type argument for T.
     */
    public static final Creator<HomeItemData> CREATOR = new Creator<HomeItemData>() {
        @Override
        public HomeItemData createFromParcel(Parcel source) {
            return new HomeItemData(source);
        }

        @Override
        public HomeItemData[] newArray(int size) {
            return new HomeItemData[size];
        }
    };

    @Override
    public String toString() {
        // Lists thirteen of the content strings; contentId, createUser, itemType, the two flags
        // and items are left out of the text.
        return "HomeItemData{" +
                "praiseFlag='" + praiseFlag + '\'' +
                ", channelBit='" + channelBit + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", contentStatusEnumName='" + contentStatusEnumName + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", contentTypeEnum='" + contentTypeEnum + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentHostImag='" + contentHostImag + '\'' +
                ", imagCount='" + imagCount + '\'' +
                ", contentSubtitle='" + contentSubtitle + '\'' +
                ", contentTypeEnumName='" + contentTypeEnumName + '\'' +
                ", contentStatusEnum='" + contentStatusEnum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString stores each string with its length and keeps null as null, so absent fields
        // come back as null rather than as empty text.
        dest.writeString(this.praiseFlag);
        dest.writeString(this.channelBit);
        dest.writeString(this.releaseTime);
        dest.writeString(this.contentStatusEnumName);
        dest.writeString(this.praiseCount);
        dest.writeString(this.updateTime);
        dest.writeString(this.contentTypeEnum);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contentId);
        dest.writeString(this.contentHostImag);
        dest.writeString(this.imagCount);
        dest.writeString(this.contentSubtitle);
        dest.writeString(this.contentTypeEnumName);
        dest.writeString(this.contentStatusEnum);
        dest.writeString(this.createUser);
    }
}
