/*
 * Holds the data part of a login response: the token, the user and menu codes.
 */
package cn.com.dalviro.bbs.model;

import java.util.List;

/**
 * 登录接口返回的 data：token、用户信息和菜单权限
 */
public class LoginData {
    public String token;
    public LoginUserData userInfo;
    public List<String> menuCodeList;

    @Override
    public String toString() {
        // Prints all three fields. userInfo uses its own toString, so a null shows as "null".
        return "LoginData{" +
                "token='" + token + '\'' +
                ", userInfo=" + userInfo +
                ", menuCodeList=" + menuCodeList +
                '}';
    }
}
