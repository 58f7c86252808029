/*
 * Describes one home menu entry: an int icon, display name, id, target URL, city and corp details,
 * and a source tag. The five-argument constructor covers entries built in code, while the
 * no-argument one leaves every field null or 0 for later assignment. writeToParcel puts source
 * first and then the rest in field order, and the Parcel constructor mirrors that sequence
 * exactly.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class HomeMenuItemData implements Parcelable {
    /**
     * An int rather than an image string, filled by the five-argument constructor; parceled as an
     * int between source and homeListImage.
     */
    public int icon;
    public String homeListImage;
    public String homeListName;
    public String homeListId;
    public String homeListUrl;
    public String homeCityCode;
    public String homeCityName;
    public String homeCityBusinessTypeEnum;
    public String homeCityBusinessTypeEnumName;
    public String corpCode;
    public String corpName;
    public String source;


    /**
     * Sets only source, homeListName, icon, homeListId and homeListUrl; the image, city,
     * business-type and corp fields stay null.
     */
    public HomeMenuItemData(String source, String homeListName, int icon, String homeListId, String homeListUrl) {
        this.source = source;
        this.homeListName = homeListName;
        this.icon = icon;
        this.homeListId = homeListId;
        this.homeListUrl = homeListUrl;
    }

    public HomeMenuItemData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // source leads the parcel even though it is declared last; any change to this sequence
        // must be copied to the Parcel constructor, which reads by position.
        dest.writeString(this.source);
        dest.writeInt(this.icon);
        dest.writeString(this.homeListImage);
        dest.writeString(this.homeListName);
        dest.writeString(this.homeListId);
        dest.writeString(this.homeListUrl);
        dest.writeString(this.homeCityCode);
        dest.writeString(this.homeCityName);
        dest.writeString(this.homeCityBusinessTypeEnum);
        dest.writeString(this.homeCityBusinessTypeEnumName);
        dest.writeString(this.corpCode);
        dest.writeString(this.corpName);
    }

    /**
     * Reads one string, one int, then ten strings, matching writeToParcel; reading the int at
     * another slot would shift every following field.
     */
    protected HomeMenuItemData(Parcel in) {
        this.source = in.readString();
        this.icon = in.readInt();
        this.homeListImage = in.readString();
        this.homeListName = in.readString();
        this.homeListId = in.readString();
        this.homeListUrl = in.readString();
        this.homeCityCode = in.readString();
        this.homeCityName = in.readString();
        this.homeCityBusinessTypeEnum = in.readString();
        this.homeCityBusinessTypeEnumName = in.readString();
        this.corpCode = in.readString();
        this.corpName = in.readString();
    }

    public static final Creator<HomeMenuItemData> CREATOR = new Creator<HomeMenuItemData>() {
        @Override
        public HomeMenuItemData createFromParcel(Parcel source) {
            return new HomeMenuItemData(source);
        }

        @Override
        public HomeMenuItemData[] newArray(int size) {
            return new HomeMenuItemData[size];
        }
    };

    /**
     * Prints every field, starting with source and icon in parcel order.
     */
    @Override
    public String toString() {
        return "HomeMenuItemData{" +
                "source='" + source + '\'' +
                ", icon=" + icon +
                ", homeListImage='" + homeListImage + '\'' +
                ", homeListName='" + homeListName + '\'' +
                ", homeListId='" + homeListId + '\'' +
                ", homeListUrl='" + homeListUrl + '\'' +
                ", homeCityCode='" + homeCityCode + '\'' +
                ", homeCityName='" + homeCityName + '\'' +
                ", homeCityBusinessTypeEnum='" + homeCityBusinessTypeEnum + '\'' +
                ", homeCityBusinessTypeEnumName='" + homeCityBusinessTypeEnumName + '\'' +
                ", corpCode='" + corpCode + '\'' +
                ", corpName='" + corpName + '\'' +
                '}';
    }
}
