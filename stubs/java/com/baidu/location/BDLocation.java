// Stand-in for Baidu location's BDLocation: one fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    /**
     * A location that was never set reads 0.0 here, unlike the Baidu SDK, where an unset latitude
     * and longitude read as Double.MIN_VALUE (4.9E-324).
     */
    double latitude;
    double longitude;
    String city;
    String addrStr;
    int locType;

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public int getLocType() {
        return locType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(city);
        dest.writeString(addrStr);
        dest.writeInt(locType);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.city = in.readString();
            l.addrStr = in.readString();
            l.locType = in.readInt();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
