/*
 * Carries three string fields that can cross an Android Parcel, read back in the order they are
 * written, or go through Java serialization.
 */
package cn.com.dalviro.bbs.ui.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Head implements Parcelable, Serializable {

  public String action;
  public String resultcode;
  public String errormsg;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the Parcel constructor; null strings are allowed by
   * writeString.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.action);
    dest.writeString(this.resultcode);
    dest.writeString(this.errormsg);
  }

  public Head() {
  }

  protected Head(Parcel in) {
    this.action = in.readString();
    this.resultcode = in.readString();
    this.errormsg = in.readString();
  }

  /**
   * Android finds this by the name CREATOR to rebuild Head objects and arrays.
   */
  public static final Creator<Head> CREATOR = new Creator<Head>() {
    @Override public Head createFromParcel(Parcel source) {
      return new Head(source);
    }

    @Override public Head[] newArray(int size) {
      return new Head[size];
    }
  };

  @Override public String toString() {
    return "Head{"
        + "action='"
        + action
        + '\''
        + ", resultcode='"
        + resultcode
        + '\''
        + ", errormsg='"
        + errormsg
        + '\''
        + '}';
  }
}
