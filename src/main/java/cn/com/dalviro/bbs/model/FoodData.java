package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a url, name, image and an int resource id, and is Parcelable for three of those four
 * fields.
 */
public class FoodData implements Parcelable {
    public String url;
    public String name;
    public String image;
    /**
     * resId is neither written nor read, so a copy rebuilt from a Parcel has resId 0, whatever it
     * was set to.
     */
    public int resId;

    /**
     * The full constructor sets all four fields; the no-arg constructor leaves every field null or
     * 0.
     */
    public FoodData(String url, String name, String image, int resId) {
        this.url = url;
        this.name = name;
        this.image = image;
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url, name and image are written, in that order, to match the reads in the Parcel
        // constructor.
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeString(this.image);
    }

    public FoodData() {
    }

    protected FoodData(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<FoodData> CREATOR = new Parcelable.Creator<FoodData>() {
        @Override
        public FoodData createFromParcel(Parcel source) {
            return new FoodData(source);
        }

        @Override
        public FoodData[] newArray(int size) {
            return new FoodData[size];
        }
    };
}
