/*
 * Holds one news-list entry as ten nullable strings and lets it travel between Android components
 * by flattening it to a Parcel. Most fields are read and written through getters and setters,
 * while updateTime is a public field with none. writeToParcel and the Parcel constructor are two
 * halves of one format: each field is written and read as a string in the same fixed order, so the
 * two must change together. CREATOR is the hook the platform calls to rebuild an instance, or an
 * array of them, from a Parcel.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：资讯列表实体类
 */

public class InformationListData implements Parcelable {

    /**
     * Every field is a String, including the counts and the flag, so any numeric or boolean
     * meaning is left to callers, and any field may be null.
     */
    private String contentId;
    private String contentHostImag;
    private String contentTitle;
    private String contentSubtitle;
    private String contentAbstract;
    private String releaseTime;
    /**
     * This field is public and has no accessor methods, unlike its neighbours, yet it is still
     * parcelled between releaseTime and imagCount.
     */
    public String updateTime;
    private String imagCount;
    private String praiseCount;
    private String praiseFlag;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentHostImag() {
        return contentHostImag;
    }

    public void setContentHostImag(String contentHostImag) {
        this.contentHostImag = contentHostImag;
    }

    /**
     * This returns contentTitle, but the accessor pair is spelled getContentTile/setContentTile,
     * so callers must use that spelling.
     */
    public String getContentTile() {
        return contentTitle;
    }

    public void setContentTile(String contentTile) {
        this.contentTitle = contentTile;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public void setContentSubtitle(String contentSubtitle) {
        this.contentSubtitle = contentSubtitle;
    }

    public String getContentAbstract() {
        return contentAbstract;
    }

    public void setContentAbstract(String contentAbstract) {
        this.contentAbstract = contentAbstract;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getImagCount() {
        return imagCount;
    }

    public void setImagCount(String imagCount) {
        this.imagCount = imagCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(String praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public InformationListData() {
    }

    /**
     * Builds a debug string of the fields, labelling contentTitle as contentTile to match the
     * accessor names; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "InformationListData{" +
                "contentId='" + contentId + '\'' +
                ", contentHostImag='" + contentHostImag + '\'' +
                ", contentTile='" + contentTitle + '\'' +
                ", contentSubtitle='" + contentSubtitle + '\'' +
                ", contentAbstract='" + contentAbstract + '\'' +
                ", releaseTime='" + releaseTime + '\'' +
                ", imagCount='" + imagCount + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                ", praiseFlag='" + praiseFlag + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, so no CONTENTS_FILE_DESCRIPTOR bit is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings in declaration order. writeString encodes null and readString returns it
     * as null, so no null checks are needed. This order is the format the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentId);
        dest.writeString(this.contentHostImag);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contentSubtitle);
        dest.writeString(this.contentAbstract);
        dest.writeString(this.releaseTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.imagCount);
        dest.writeString(this.praiseCount);
        dest.writeString(this.praiseFlag);
    }

    /**
     * Reads back the ten strings in exactly the order writeToParcel wrote them. Inserting,
     * removing or reordering a field on one side only would shift every later value into the wrong
     * field.
     */
    protected InformationListData(Parcel in) {
        this.contentId = in.readString();
        this.contentHostImag = in.readString();
        this.contentTitle = in.readString();
        this.contentSubtitle = in.readString();
        this.contentAbstract = in.readString();
        this.releaseTime = in.readString();
        this.updateTime = in.readString();
        this.imagCount = in.readString();
        this.praiseCount = in.readString();
        this.praiseFlag = in.readString();
    }

    /**
     * The platform looks up this static CREATOR by name to unparcel the class. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Parcelable.Creator<InformationListData> CREATOR = new Parcelable.Creator<InformationListData>() {
        @Override
        public InformationListData createFromParcel(Parcel source) {
            return new InformationListData(source);
        }

        @Override
        public InformationListData[] newArray(int size) {
            return new InformationListData[size];
        }
    };
}
