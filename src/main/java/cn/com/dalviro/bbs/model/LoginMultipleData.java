/*
 * Wraps a single string array and parcels it whole so a list of strings can travel between Android
 * components, and toString prints the array's contents rather than its reference.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 文件：LoginMultipleData.java
 * 描述：登录多数据
 */

public class LoginMultipleData implements Parcelable {

    public String[] multiple;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray records the length before the elements and records a null array as
        // null, so createStringArray in the Parcel constructor returns null again.
        dest.writeStringArray(this.multiple);
    }

    public LoginMultipleData() {
    }

    protected LoginMultipleData(Parcel in) {
        this.multiple = in.createStringArray();
    }

    public static final Parcelable.Creator<LoginMultipleData> CREATOR = new Parcelable.Creator<LoginMultipleData>() {
        @Override
        public LoginMultipleData createFromParcel(Parcel source) {
            return new LoginMultipleData(source);
        }

        @Override
        public LoginMultipleData[] newArray(int size) {
            return new LoginMultipleData[size];
        }
    };

    /**
     * Arrays.toString prints each element, for example [a, b], and prints null for a null array.
     */
    @Override
    public String toString() {
        return "LoginMultipleData{" +
                "multiple=" + Arrays.toString(multiple) +
                '}';
    }
}
