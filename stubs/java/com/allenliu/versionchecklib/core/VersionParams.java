// Stand-in for versionchecklib's VersionParams (com.allenliu.versionchecklib.core; ProGuard names as the callers use them): what the version check and its dialog need.
package com.allenliu.versionchecklib.core;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;

public class VersionParams implements Parcelable {

    String requestUrl;
    HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    HttpParams requestParams;
    HttpHeaders requestHeader;
    long pauseRequestTime = 30 * 1000;
    String downloadAPKPath = Environment.getExternalStorageDirectory() + "/versionchecklib/";
    Class<?> customDownloadActivityClass = VersionDialogActivity.class;
    boolean forceRedownload;
    boolean onlyDownload;
    String downloadUrl;
    String title;
    String updateMsg;
    Bundle paramBundle;

    VersionParams() {
    }

    /** isOnlyDownload */
    public boolean p() {
        return onlyDownload;
    }

    /** getDownloadUrl */
    public String d() {
        return downloadUrl;
    }

    /** getTitle */
    public String c() {
        return title;
    }

    /** getUpdateMsg */
    public String e() {
        return updateMsg;
    }

    /** getParamBundle */
    public Bundle f() {
        return paramBundle;
    }

    /** getRequestUrl */
    public String g() {
        return requestUrl;
    }

    /** getDownloadAPKPath: a folder, ends with "/" */
    public String h() {
        return downloadAPKPath;
    }

    /** getRequestHeader */
    public HttpHeaders i() {
        return requestHeader;
    }

    /** getPauseRequestTime: retry delay in ms; 0 or less, no retry */
    public long j() {
        return pauseRequestTime;
    }

    /** getRequestMethod */
    public HttpRequestMethod k() {
        return requestMethod;
    }

    /** getRequestParams */
    public HttpParams l() {
        return requestParams;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        /** setRequestUrl */
        public Builder a(String url) {
            params.requestUrl = url;
            return this;
        }

        /** setRequestMethod */
        public Builder a(HttpRequestMethod method) {
            params.requestMethod = method;
            return this;
        }

        /** setCustomDownloadActivityClass */
        public Builder a(Class<?> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        /** setRequestParams */
        public Builder a(HttpParams requestParams) {
            params.requestParams = requestParams;
            return this;
        }

        /** setPauseRequestTime */
        public Builder a(long ms) {
            params.pauseRequestTime = ms;
            return this;
        }

        /** setForceRedownload: download again even when a good APK is there */
        public Builder a(boolean force) {
            params.forceRedownload = force;
            return this;
        }

        /** build */
        public VersionParams a() {
            return params;
        }
    }

    /** The Builder under its ProGuard name. */
    public static class a_2 extends Builder {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestUrl);
        dest.writeString(requestMethod.name());
        dest.writeSerializable(requestParams);
        dest.writeSerializable(requestHeader);
        dest.writeLong(pauseRequestTime);
        dest.writeString(downloadAPKPath);
        dest.writeString(customDownloadActivityClass.getName());
        dest.writeInt(forceRedownload ? 1 : 0);
        dest.writeInt(onlyDownload ? 1 : 0);
        dest.writeString(downloadUrl);
        dest.writeString(title);
        dest.writeString(updateMsg);
        dest.writeBundle(paramBundle);
    }

    public static final Creator<VersionParams> CREATOR = new Creator<VersionParams>() {
        @Override
        public VersionParams createFromParcel(Parcel in) {
            VersionParams p = new VersionParams();
            p.requestUrl = in.readString();
            p.requestMethod = HttpRequestMethod.valueOf(in.readString());
            p.requestParams = (HttpParams) in.readSerializable();
            p.requestHeader = (HttpHeaders) in.readSerializable();
            p.pauseRequestTime = in.readLong();
            p.downloadAPKPath = in.readString();
            try {
                p.customDownloadActivityClass = Class.forName(in.readString());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            p.forceRedownload = in.readInt() == 1;
            p.onlyDownload = in.readInt() == 1;
            p.downloadUrl = in.readString();
            p.title = in.readString();
            p.updateMsg = in.readString();
            p.paramBundle = in.readBundle(VersionParams.class.getClassLoader());
            return p;
        }

        @Override
        public VersionParams[] newArray(int size) {
            return new VersionParams[size];
        }
    };
}
