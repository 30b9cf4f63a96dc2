/*
 * Builds the local file path for a chat user's avatar by joining the app's pictures folder, the
 * user name and ".jpg" with no separator added.
 */
package com.pelnono.xxrcw.jmessage.utils;

import com.pelnono.xxrcw.application.JGApplication;

/**
 * 聊天用户头像的本地保存路径
 */
public class AvatarUtils {

    public static String getAvatarPath(String userName) {
        return JGApplication.picturesDir + userName + ".jpg";
    }
}
