/*
 * Holds the profile returned for a logged-in user as seventeen public string fields, with status
 * enums kept as their string names, and parcels them so the object can pass between Android
 * components. writeToParcel and the Parcel constructor form one format: the fields go out and come
 * back in declaration order, so both must be edited together. CREATOR is the static entry the
 * platform uses to rebuild one instance or an array, and toString lists every field.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件：LoginUserData.java
 * 描述：登录成功的用户信息
 */

public class LoginUserData implements Parcelable {

    /**
     * This field, userStatusEnum and userTypeEnum are plain strings here, so no conversion or
     * validation takes place when parcelling.
     */
    public String authenticateStatusEnum;
    public String createTime;
    public String lastLoginTime;
    public String loginTime;
    /**
     * Like every other field this is stored as a string, so any numeric use needs parsing by the
     * caller.
     */
    public String loginTimes;
    public String organizationId;
    public String updateTime;
    public String userAliasName;
    public String userCloseTime;
    public String userCode;
    public String userEmail;
    public String userId;
    public String userName;
    public String userPassword;
    public String userStatusEnum;
    public String userTel;
    public String userTypeEnum;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seventeen strings in declaration order, and a null field is written as null and
     * read back as null rather than as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authenticateStatusEnum);
        dest.writeString(this.createTime);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.loginTime);
        dest.writeString(this.loginTimes);
        dest.writeString(this.organizationId);
        dest.writeString(this.updateTime);
        dest.writeString(this.userAliasName);
        dest.writeString(this.userCloseTime);
        dest.writeString(this.userCode);
        dest.writeString(this.userEmail);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userPassword);
        dest.writeString(this.userStatusEnum);
        dest.writeString(this.userTel);
        dest.writeString(this.userTypeEnum);
    }

    public LoginUserData() {
    }

    /**
     * Reads the seventeen strings back in the exact order writeToParcel used. A new field needs
     * its write and its read inserted at the same position, or every later field receives its
     * neighbour's value.
     */
    protected LoginUserData(Parcel in) {
        this.authenticateStatusEnum = in.readString();
        this.createTime = in.readString();
        this.lastLoginTime = in.readString();
        this.loginTime = in.readString();
        this.loginTimes = in.readString();
        this.organizationId = in.readString();
        this.updateTime = in.readString();
        this.userAliasName = in.readString();
        this.userCloseTime = in.readString();
        this.userCode = in.readString();
        this.userEmail = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.userPassword = in.readString();
        this.userStatusEnum = in.readString();
        this.userTel = in.readString();
        this.userTypeEnum = in.readString();
    }

    /**
     * newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<LoginUserData> CREATOR = new Parcelable.Creator<LoginUserData>() {
        @Override
        public LoginUserData createFromParcel(Parcel source) {
            return new LoginUserData(source);
        }

        @Override
        public LoginUserData[] newArray(int size) {
            return new LoginUserData[size];
        }
    };

    /**
     * Joins each field with its name into one string, and null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "LoginUserData{" +
                "authenticateStatusEnum='" + authenticateStatusEnum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", loginTimes='" + loginTimes + '\'' +
                ", organizationId='" + organizationId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userAliasName='" + userAliasName + '\'' +
                ", userCloseTime='" + userCloseTime + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", userPassword='" + userPassword + '\'' +
                ", userStatusEnum='" + userStatusEnum + '\'' +
                ", userTel='" + userTel + '\'' +
                ", userTypeEnum='" + userTypeEnum + '\'' +
                '}';
    }
}
