/*
 * Holds six public string fields and moves them through an Android Parcel or Java serialization. A
 * Parcel stores values without names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package cn.com.dalviro.bbs.ui.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Datastatic implements Parcelable, Serializable {

  public String telnumber;
  public String imei;
  public String type;
  public String ip;
  public String appVersion;
  public String sysVersion;

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes the fields in declaration order; a new field must go in at the same position here and
   * in the Parcel constructor, or every later value is read into the wrong field.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.telnumber);
    dest.writeString(this.imei);
    dest.writeString(this.type);
    dest.writeString(this.ip);
    dest.writeString(this.appVersion);
    dest.writeString(this.sysVersion);
  }

  public Datastatic() {
  }

  protected Datastatic(Parcel in) {
    this.telnumber = in.readString();
    this.imei = in.readString();
    this.type = in.readString();
    this.ip = in.readString();
    this.appVersion = in.readString();
    this.sysVersion = in.readString();
  }

  /**
   * Android looks this field up by the name CREATOR to rebuild single instances and arrays from a
   * Parcel.
   */
  public static final Creator<Datastatic> CREATOR = new Creator<Datastatic>() {
    @Override public Datastatic createFromParcel(Parcel source) {
      return new Datastatic(source);
    }

    @Override public Datastatic[] newArray(int size) {
      return new Datastatic[size];
    }
  };

  @Override public String toString() {
    return "Datastatic{"
        + "telnumber='"
        + telnumber
        + '\''
        + ", imei='"
        + imei
        + '\''
        + ", type='"
        + type
        + '\''
        + ", ip='"
        + ip
        + '\''
        + ", appVersion='"
        + appVersion
        + '\''
        + ", sysVersion='"
        + sysVersion
        + '\''
        + '}';
  }
}
