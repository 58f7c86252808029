/*
 * Pairs two link strings, APP and WAP, and passes them through a Parcel in that order, APP first.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeMenuUrlData implements Parcelable {
    public String APP;
    public String WAP;

    /**
     * Fills APP only; WAP stays null until assigned and is parceled as null in that case.
     */
    public HomeMenuUrlData(String app) {
        this.APP = app;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.APP);
        dest.writeString(this.WAP);
    }

    public HomeMenuUrlData() {
    }

    /**
     * Reads APP before WAP, mirroring writeToParcel.
     */
    protected HomeMenuUrlData(Parcel in) {
        this.APP = in.readString();
        this.WAP = in.readString();
    }

    public static final Creator<HomeMenuUrlData> CREATOR = new Creator<HomeMenuUrlData>() {
        @Override
        public HomeMenuUrlData createFromParcel(Parcel source) {
            return new HomeMenuUrlData(source);
        }

        @Override
        public HomeMenuUrlData[] newArray(int size) {
            return new HomeMenuUrlData[size];
        }
    };
}
