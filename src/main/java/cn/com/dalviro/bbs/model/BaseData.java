package cn.com.dalviro.bbs.model;

/**
 * Plain holder for a code, a status, a message and an untyped data payload; it is not Parcelable.
 */
public class BaseData {
    public int code;
    public Object data;
    public int status;
    public String msg;
}
