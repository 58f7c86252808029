/*
 * Plain holder of status, code, message text and an integer data value.
 */
package cn.com.dalviro.bbs.model;

/**
 * @PackgName: cn.com.dalviro.bbs.model
 * @ClassName: MessageCountData
 */
public class MessageCountData {

    public int status;
    public int code;
    public String msg;
    public int data;
}
