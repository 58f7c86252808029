/*
 * Holds what a share action needs: platform name, title, text, link, image address and extra
 * content. It can be filled from JSON through its Gson key names, built directly with all six
 * values, or copied through a Parcel. All six are strings, written and read in the same order.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields start as empty strings, so an instance from the no-arg constructor has no null fields
 * until one is assigned. Gson maps the JSON keys contentTitle, shareDescribe, shareUrl and
 * shareImag onto title, text, url and imageUrl.
 */
public class ShareData implements Parcelable {
    /**
     * 分享的平台名称
     */
    public String name = "";
    /**
     * 分享的标题
     */
    @SerializedName("contentTitle")
    public String title = "";
    /**
     *   分享的文本
     */
    @SerializedName("shareDescribe")
    public String text = "";
    /**
     *    分享文本后的链接
     */
    @SerializedName("shareUrl")
    public String url = "";
    /**
     *  分享的图片地址
     */
    @SerializedName("shareImag")
    public String imageUrl = "";


    public String content = "";

    public ShareData() {
    }

    /**
     * Reads in the order writeToParcel writes. A null that was written comes back as null,
     * replacing the empty-string default.
     */
    protected ShareData(Parcel in) {
        name = in.readString();
        title = in.readString();
        text = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        content = in.readString();
    }

    /**
     * Stores values exactly as given, null included; the empty-string defaults do not apply on
     * this path.
     */
    public ShareData(String name, String title, String text, String url, String imageUrl, String content) {
        this.name = name;
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.content);
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };

    @Override
    public String toString() {
        return "ShareData{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
