package cn.com.dalviro.bbs.backhandle;

/**
 * 返回键处理：返回 true 表示已处理
 */
public interface BackHandler {
    boolean handleBack();
}
