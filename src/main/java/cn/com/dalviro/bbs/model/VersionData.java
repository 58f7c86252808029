/*
 * Holds the result of a version check: version string, description, download address, status,
 * type, update mode and audit fields. It copies them through a Parcel as eighteen strings in one
 * fixed order. writeToParcel and the Parcel constructor, reached through CREATOR, list the fields
 * in the same sequence and must be changed together.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本检查结果解析
 *
 */
public class VersionData implements Parcelable {
    public String createTime;
    public String createUser;
    public String remark;
    public String updateTime;
    public String updateUser;
    /**
     * Kept as text; this class never compares or parses versions.
     */
    public String version;
    public String versionDesc;
    public String versionDownloadUrl;
    public String versionId;
    public String versionStatusEnum;
    public String versionStatusEnumName;
    public String versionTag;
    public String versionTypeEnum;
    public String versionTypeEnumName;
    /**
     * Status, type and update mode each come as a code plus a display name in separate strings,
     * and nothing here checks that the two agree.
     */
    public String versionUpdateModeEnum;
    public String versionUpdateModeEnumName;
    public String versionUpdateTime;
    public String versionUpdateUser;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
        dest.writeString(this.remark);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUser);
        dest.writeString(this.version);
        dest.writeString(this.versionDesc);
        dest.writeString(this.versionDownloadUrl);
        dest.writeString(this.versionId);
        dest.writeString(this.versionStatusEnum);
        dest.writeString(this.versionStatusEnumName);
        dest.writeString(this.versionTag);
        dest.writeString(this.versionTypeEnum);
        dest.writeString(this.versionTypeEnumName);
        dest.writeString(this.versionUpdateModeEnum);
        dest.writeString(this.versionUpdateModeEnumName);
        dest.writeString(this.versionUpdateTime);
        dest.writeString(this.versionUpdateUser);
    }

    public VersionData() {
    }

    /**
     * Mirrors writeToParcel. Skipping the remark read, for instance, would put updateTime's value
     * into remark and shift each later field by one.
     */
    protected VersionData(Parcel in) {
        this.createTime = in.readString();
        this.createUser = in.readString();
        this.remark = in.readString();
        this.updateTime = in.readString();
        this.updateUser = in.readString();
        this.version = in.readString();
        this.versionDesc = in.readString();
        this.versionDownloadUrl = in.readString();
        this.versionId = in.readString();
        this.versionStatusEnum = in.readString();
        this.versionStatusEnumName = in.readString();
        this.versionTag = in.readString();
        this.versionTypeEnum = in.readString();
        this.versionTypeEnumName = in.readString();
        this.versionUpdateModeEnum = in.readString();
        this.versionUpdateModeEnumName = in.readString();
        this.versionUpdateTime = in.readString();
        this.versionUpdateUser = in.readString();
    }

    public static final Creator<VersionData> CREATOR = new Creator<VersionData>() {
        @Override
        public VersionData createFromParcel(Parcel source) {
            return new VersionData(source);
        }

        @Override
        public VersionData[] newArray(int size) {
            return new VersionData[size];
        }
    };
}
