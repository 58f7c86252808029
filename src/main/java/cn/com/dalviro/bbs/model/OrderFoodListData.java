/*
 * Holds one dish line of a meal order and parcels it as four strings in a fixed order.
 * OrderFoodDetailData nests a list of these and rebuilds them through CREATOR.
 */
package cn.com.dalviro.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会议订餐单中的餐数据结构
 *
 */
public class OrderFoodListData implements Parcelable {
    /**
     * Count and price are strings, so no number parsing or rounding happens in this class.
     */
    public String goodsCount;
    public String goodsPrice;
    public String goodsName;
    public String skuHostImage;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsCount);
        dest.writeString(this.goodsPrice);
        dest.writeString(this.goodsName);
        dest.writeString(this.skuHostImage);
    }

    public OrderFoodListData() {
    }

    protected OrderFoodListData(Parcel in) {
        this.goodsCount = in.readString();
        this.goodsPrice = in.readString();
        this.goodsName = in.readString();
        this.skuHostImage = in.readString();
    }

    /**
     * OrderFoodDetailData uses this to rebuild its goodsInfo list item by item.
     */
    public static final Creator<OrderFoodListData> CREATOR = new Creator<OrderFoodListData>() {
        @Override
        public OrderFoodListData createFromParcel(Parcel source) {
            return new OrderFoodListData(source);
        }

        @Override
        public OrderFoodListData[] newArray(int size) {
            return new OrderFoodListData[size];
        }
    };
}
