/*
 * Holds a WeChat access-token result: access and refresh tokens, expiry, openid, scope and
 * unionid. It copies them through a Parcel as six strings in a fixed order, and toString gives a
 * one-line debug form.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 微信access数据结构
 */
public class WxTokenData implements Parcelable {
    public String access_token;
    /**
     * Expiry is kept as a string, so any arithmetic on it needs a parse first.
     */
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeString(this.expires_in);
        dest.writeString(this.refresh_token);
        dest.writeString(this.openid);
        dest.writeString(this.scope);
        dest.writeString(this.unionid);
    }

    public WxTokenData() {
    }

    protected WxTokenData(Parcel in) {
        this.access_token = in.readString();
        this.expires_in = in.readString();
        this.refresh_token = in.readString();
        this.openid = in.readString();
        this.scope = in.readString();
        this.unionid = in.readString();
    }

    public static final Creator<WxTokenData> CREATOR = new Creator<WxTokenData>() {
        @Override
        public WxTokenData createFromParcel(Parcel source) {
            return new WxTokenData(source);
        }

        @Override
        public WxTokenData[] newArray(int size) {
            return new WxTokenData[size];
        }
    };

    @Override
    public String toString() {
        return "WxLoginData{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
