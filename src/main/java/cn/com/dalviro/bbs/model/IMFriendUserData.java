/*
 * Carries a chat friend's profile as twelve strings: six lower-case fields and six upper-case
 * fields, with no setters or logic. writeToParcel writes all twelve and the Parcel constructor
 * reads them in the same sequence.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMFriendUserData implements Parcelable {
    public String fuid;
    public String fremark;
    public String image;
    public String label;
    public String nickname;
    public String sex;

    public String USER_POSITION;
    public String COMPANY_NAME;
    public String USER_IMG_IP;
    public String USER_ALIAS_NAME;
    public String USER_TYPE_ENUM;
    public String USER_NAME;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lower-case fields first, then upper-case ones in declaration order; the constructor
        // below depends on this exact order because Parcel strings carry no field names.
        dest.writeString(this.fuid);
        dest.writeString(this.fremark);
        dest.writeString(this.image);
        dest.writeString(this.label);
        dest.writeString(this.nickname);
        dest.writeString(this.sex);
        dest.writeString(this.USER_POSITION);
        dest.writeString(this.COMPANY_NAME);
        dest.writeString(this.USER_IMG_IP);
        dest.writeString(this.USER_ALIAS_NAME);
        dest.writeString(this.USER_TYPE_ENUM);
        dest.writeString(this.USER_NAME);
    }

    public IMFriendUserData() {
    }

    /**
     * Every field is assigned here, so a rebuilt object is a field-for-field copy of the sender's
     * strings.
     */
    protected IMFriendUserData(Parcel in) {
        this.fuid = in.readString();
        this.fremark = in.readString();
        this.image = in.readString();
        this.label = in.readString();
        this.nickname = in.readString();
        this.sex = in.readString();
        this.USER_POSITION = in.readString();
        this.COMPANY_NAME = in.readString();
        this.USER_IMG_IP = in.readString();
        this.USER_ALIAS_NAME = in.readString();
        this.USER_TYPE_ENUM = in.readString();
        this.USER_NAME = in.readString();
    }

    public static final Creator<IMFriendUserData> CREATOR = new Creator<IMFriendUserData>() {
        @Override
        public IMFriendUserData createFromParcel(Parcel source) {
            return new IMFriendUserData(source);
        }

        @Override
        public IMFriendUserData[] newArray(int size) {
            return new IMFriendUserData[size];
        }
    };
}
