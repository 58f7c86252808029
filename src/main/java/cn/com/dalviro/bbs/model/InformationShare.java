/*
 * Carries five string fields describing a shareable content item, held as public fields, and
 * flattens them to a Parcel so they can pass between Android components. writeToParcel and the
 * Parcel constructor use the same field order, and CREATOR rebuilds instances from that layout.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @PackgName: cn.com.dalviro.bbs.model
 * @ClassName: InformationShare
 */
public class InformationShare implements Parcelable {

    public String contentId;
    public String contentTitle;
    public String contentAbstract;
    public String contentHostImage;
    public String contentValue;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in declaration order, nulls included, and the Parcel constructor must
     * read the same sequence back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentId);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contentAbstract);
        dest.writeString(this.contentHostImage);
        dest.writeString(this.contentValue);
    }

    public InformationShare() {
    }

    protected InformationShare(Parcel in) {
        this.contentId = in.readString();
        this.contentTitle = in.readString();
        this.contentAbstract = in.readString();
        this.contentHostImage = in.readString();
        this.contentValue = in.readString();
    }


    @Override
    public String toString() {
        return "InformationShare{" +
                "contentId='" + contentId + '\'' +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentAbstract='" + contentAbstract + '\'' +
                ", contentHostImage='" + contentHostImage + '\'' +
                '}';
    }

    /**
     * This static field must be named CREATOR for Parcelable to find it; newArray returns an array
     * whose slots are all null.
     */
    public static final Parcelable.Creator<InformationShare> CREATOR = new Parcelable.Creator<InformationShare>() {
        @Override
        public InformationShare createFromParcel(Parcel source) {
            return new InformationShare(source);
        }

        @Override
        public InformationShare[] newArray(int size) {
            return new InformationShare[size];
        }
    };
}
