/*
 * Keeps a user id and the usesiger string together and parcels them as two strings, userId first.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMLoginData implements Parcelable {
    public String userId;
    public String usesiger;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.usesiger);
    }

    public IMLoginData() {
    }

    /**
     * Reads userId then usesiger; swapping the order on one side alone would put each value in the
     * other field.
     */
    protected IMLoginData(Parcel in) {
        this.userId = in.readString();
        this.usesiger = in.readString();
    }

    public static final Parcelable.Creator<IMLoginData> CREATOR = new Parcelable.Creator<IMLoginData>() {
        @Override
        public IMLoginData createFromParcel(Parcel source) {
            return new IMLoginData(source);
        }

        @Override
        public IMLoginData[] newArray(int size) {
            return new IMLoginData[size];
        }
    };
}
