/*
 * Holds one search hit and copies it through a Parcel. Its flat set of fields carries content-,
 * mice- and venue-prefixed values side by side. writeToParcel emits eight strings, then four long
 * timestamps, then the remaining twenty-one strings. The Parcel constructor, reached through
 * CREATOR, reads back the same types in the same order. A null string or an unset long (0) passes
 * through as is. The class is final, so no subclass can append fields to this stream.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 搜索结果数据结构
 *
 */
public final class SearchResultData implements Parcelable{

    public String contentAuthor;

    public String contentAbstract;

    public String contentFileTypeEnum;

    public String contentKeywords;

    public String contentId;

    public String contentFileStatusEnum;

    public String contentHostImage;

    public String contentTitle;

    /**
     * The four long fields are primitives, so they default to 0, cannot be null, and are written
     * as 64-bit values rather than strings.
     */
    public long updateTime;

    public long releaseTime;

    public long miceEndTime;

    public long miceStartTime;

    public String contentTypeEnum;

    public String templateId;

    public String contentFileDesc;

    public String contentUrl;

    public String contentFileValue;

    public String contentSubtitle;

    public String contentValue;

    public String id;

    public String contentAuthorId;

    public String fileId;

    public String miceId;

    public String miceVenue;

    public String miceAddress;

    public String miceHostImage;

    public String miceTitle;

    /**
     * Travels like the other strings; nothing in this class branches on its value.
     */
    public String queryType;

    public String venueAddress;

    public String venueName;

    public String venueTel;

    public String venueHostImage;

    public String venueId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentAuthor);
        dest.writeString(this.contentAbstract);
        dest.writeString(this.contentFileTypeEnum);
        dest.writeString(this.contentKeywords);
        dest.writeString(this.contentId);
        dest.writeString(this.contentFileStatusEnum);
        dest.writeString(this.contentHostImage);
        dest.writeString(this.contentTitle);
        // The switch from writeString to writeLong happens here, and the reader must switch at
        // exactly the same point.
        dest.writeLong(this.updateTime);
        dest.writeLong(this.releaseTime);
        dest.writeLong(this.miceEndTime);
        dest.writeLong(this.miceStartTime);
        dest.writeString(this.contentTypeEnum);
        dest.writeString(this.templateId);
        dest.writeString(this.contentFileDesc);
        dest.writeString(this.contentUrl);
        dest.writeString(this.contentFileValue);
        dest.writeString(this.contentSubtitle);
        dest.writeString(this.contentValue);
        dest.writeString(this.id);
        dest.writeString(this.contentAuthorId);
        dest.writeString(this.fileId);
        dest.writeString(this.miceId);
        dest.writeString(this.miceVenue);
        dest.writeString(this.miceAddress);
        dest.writeString(this.miceHostImage);
        dest.writeString(this.miceTitle);
        dest.writeString(this.queryType);
        dest.writeString(this.venueAddress);
        dest.writeString(this.venueName);
        dest.writeString(this.venueTel);
        dest.writeString(this.venueHostImage);
        dest.writeString(this.venueId);
    }

    public SearchResultData() {
    }

    /**
     * Mirrors writeToParcel. If readString were used where updateTime's long sits, the timestamp
     * bytes would be taken as string data and every later field would be misaligned.
     */
    protected SearchResultData(Parcel in) {
        this.contentAuthor = in.readString();
        this.contentAbstract = in.readString();
        this.contentFileTypeEnum = in.readString();
        this.contentKeywords = in.readString();
        this.contentId = in.readString();
        this.contentFileStatusEnum = in.readString();
        this.contentHostImage = in.readString();
        this.contentTitle = in.readString();
        // Reads the timestamps in the order updateTime, releaseTime, miceEndTime, miceStartTime,
        // matching the writes.
        this.updateTime = in.readLong();
        this.releaseTime = in.readLong();
        this.miceEndTime = in.readLong();
        this.miceStartTime = in.readLong();
        this.contentTypeEnum = in.readString();
        this.templateId = in.readString();
        this.contentFileDesc = in.readString();
        this.contentUrl = in.readString();
        this.contentFileValue = in.readString();
        this.contentSubtitle = in.readString();
        this.contentValue = in.readString();
        this.id = in.readString();
        this.contentAuthorId = in.readString();
        this.fileId = in.readString();
        this.miceId = in.readString();
        this.miceVenue = in.readString();
        this.miceAddress = in.readString();
        this.miceHostImage = in.readString();
        this.miceTitle = in.readString();
        this.queryType = in.readString();
        this.venueAddress = in.readString();
        this.venueName = in.readString();
        this.venueTel = in.readString();
        this.venueHostImage = in.readString();
        this.venueId = in.readString();
    }

    /**
     * Android finds this by the name CREATOR when rebuilding a SearchResultData or an array of
     * them.
     */
    public static final Creator<SearchResultData> CREATOR = new Creator<SearchResultData>() {
        @Override
        public SearchResultData createFromParcel(Parcel source) {
            return new SearchResultData(source);
        }

        @Override
        public SearchResultData[] newArray(int size) {
            return new SearchResultData[size];
        }
    };
}
