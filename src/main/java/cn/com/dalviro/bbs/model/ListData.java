package cn.com.dalviro.bbs.model;

import java.util.List;

/**
 * 文件：ListData.java
 * 描述：分页列表数据
 */

public class ListData<T> {
    /**
     * Not Parcelable, so instances cannot be passed through a Bundle as they stand.
     */
    public List<T> dataList;    //实体类集合
    public int pageIndex;       //页码
    public int pageSize;        //页面显示条数
    public int totalCount;      //总条数
    public int totalPage;          //总页数
    /**
     * Has no comment of its own like the other fields; it is a plain flag.
     */
    public boolean showCount;

}
