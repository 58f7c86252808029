/*
 * Represents one second-level category row with snake_case string fields, plus an isSelect flag
 * for selection state. writeToParcel and the Parcel constructor handle the twelve strings in
 * declaration order, and IndustryGroupListData embeds a typed list of these through CREATOR.
 * isSelect is not part of the parcel, so a copy rebuilt from a Parcel starts unselected.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IndustryChildListData implements Parcelable {

    public String parent_category_id;
    public String update_time;
    public String category_depth;
    public String category_id;
    public String create_time;
    public String category_en_name;
    public String category_cn_name;
    public String mice_category_type;
    public String category_desc;
    public String create_user;
    public String category_sort;
    public String mice_catetory_status;

    /**
     * Defaults to false and changes only by direct assignment; it is also absent from toString, so
     * logged values do not show selection.
     */
    public boolean isSelect = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings, one per field, in the order they are declared; a group's parcel contains
        // this sequence once per child inside its typed list.
        dest.writeString(this.parent_category_id);
        dest.writeString(this.update_time);
        dest.writeString(this.category_depth);
        dest.writeString(this.category_id);
        dest.writeString(this.create_time);
        dest.writeString(this.category_en_name);
        dest.writeString(this.category_cn_name);
        dest.writeString(this.mice_category_type);
        dest.writeString(this.category_desc);
        dest.writeString(this.create_user);
        dest.writeString(this.category_sort);
        dest.writeString(this.mice_catetory_status);
    }

    public IndustryChildListData() {
    }

    protected IndustryChildListData(Parcel in) {
        this.parent_category_id = in.readString();
        this.update_time = in.readString();
        this.category_depth = in.readString();
        this.category_id = in.readString();
        this.create_time = in.readString();
        this.category_en_name = in.readString();
        this.category_cn_name = in.readString();
        this.mice_category_type = in.readString();
        this.category_desc = in.readString();
        this.create_user = in.readString();
        this.category_sort = in.readString();
        this.mice_catetory_status = in.readString();
    }

    /**
     * Passed to createTypedArrayList by IndustryGroupListData, which calls createFromParcel once
     * for each non-null child that was written.
     */
    public static final Creator<IndustryChildListData> CREATOR = new Creator<IndustryChildListData>() {
        @Override
        public IndustryChildListData createFromParcel(Parcel source) {
            return new IndustryChildListData(source);
        }

        @Override
        public IndustryChildListData[] newArray(int size) {
            return new IndustryChildListData[size];
        }
    };

    /**
     * Prints the twelve strings in parcel order, which makes a logged value easy to compare with
     * what was parceled.
     */
    @Override
    public String toString() {
        return "IndustryChildListData{" +
                "parent_category_id='" + parent_category_id + '\'' +
                ", update_time='" + update_time + '\'' +
                ", category_depth='" + category_depth + '\'' +
                ", category_id='" + category_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", category_en_name='" + category_en_name + '\'' +
                ", category_cn_name='" + category_cn_name + '\'' +
                ", mice_category_type='" + mice_category_type + '\'' +
                ", category_desc='" + category_desc + '\'' +
                ", create_user='" + create_user + '\'' +
                ", category_sort='" + category_sort + '\'' +
                ", mice_catetory_status='" + mice_catetory_status + '\'' +
                '}';
    }
}
