/*
 * Represents a top-level category with its own string fields, a list of IndustryChildListData
 * children and an isSelect flag. The Parcel form places the child list between category_depth and
 * category_id and ends with isSelect stored as one byte, so the write and read sequences must stay
 * in step. Unlike the child class, the selection flag survives a Parcel round trip here.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndustryGroupListData implements Parcelable {
    public String parent_category_id;
    public String update_time;
    public String category_depth;
    /**
     * Sits in the middle of the parcel; writeTypedList writes its size, or a null marker, followed
     * by each child.
     */
    public List<IndustryChildListData> secondCategoryList;
    public String category_id;
    public String create_time;
    public String category_en_name;
    public String category_cn_name;
    public String mice_category_type_enum;
    public String category_desc;
    public String create_user;
    public String category_sort;
    public String mice_catetory_status_enum;

    public boolean isSelect = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parent_category_id);
        dest.writeString(this.update_time);
        dest.writeString(this.category_depth);
        // A null list reads back as null and an empty list as an empty list, so callers can still
        // tell the two apart after unparceling.
        dest.writeTypedList(this.secondCategoryList);
        dest.writeString(this.category_id);
        dest.writeString(this.create_time);
        dest.writeString(this.category_en_name);
        dest.writeString(this.category_cn_name);
        dest.writeString(this.mice_category_type_enum);
        dest.writeString(this.category_desc);
        dest.writeString(this.create_user);
        dest.writeString(this.category_sort);
        dest.writeString(this.mice_catetory_status_enum);
        // Stored as byte 1 for true and 0 for false; the reader treats any non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public IndustryGroupListData() {
    }

    protected IndustryGroupListData(Parcel in) {
        this.parent_category_id = in.readString();
        this.update_time = in.readString();
        this.category_depth = in.readString();
        // Uses IndustryChildListData.CREATOR for each element, so every child reads back its
        // twelve strings with isSelect false whatever the sender had.
        this.secondCategoryList = in.createTypedArrayList(IndustryChildListData.CREATOR);
        this.category_id = in.readString();
        this.create_time = in.readString();
        this.category_en_name = in.readString();
        this.category_cn_name = in.readString();
        this.mice_category_type_enum = in.readString();
        this.category_desc = in.readString();
        this.create_user = in.readString();
        this.category_sort = in.readString();
        this.mice_catetory_status_enum = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<IndustryGroupListData> CREATOR = new Creator<IndustryGroupListData>() {
        @Override
        public IndustryGroupListData createFromParcel(Parcel source) {
            return new IndustryGroupListData(source);
        }

        @Override
        public IndustryGroupListData[] newArray(int size) {
            return new IndustryGroupListData[size];
        }
    };

    /**
     * Includes isSelect but omits secondCategoryList, so children appear neither by count nor by
     * content.
     */
    @Override
    public String toString() {
        return "IndustryGroupListData{" +
                "parent_category_id='" + parent_category_id + '\'' +
                ", update_time='" + update_time + '\'' +
                ", category_depth='" + category_depth + '\'' +
                ", category_id='" + category_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", category_en_name='" + category_en_name + '\'' +
                ", category_cn_name='" + category_cn_name + '\'' +
                ", mice_category_type_enum='" + mice_category_type_enum + '\'' +
                ", category_desc='" + category_desc + '\'' +
                ", create_user='" + create_user + '\'' +
                ", category_sort='" + category_sort + '\'' +
                ", mice_catetory_status_enum='" + mice_catetory_status_enum + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
