package app.constants;

/**
 * 存储用户信息相关的key
 *
 */

public class UserKeys {
    //登录类型key
    public static String userTypeKey = "usertype";
}
