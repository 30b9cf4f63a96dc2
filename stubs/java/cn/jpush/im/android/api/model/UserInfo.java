// Stand-in for the JMessage SDK (not served by the registry): a registered chat user's public profile.
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final String userName;
    private final String appKey;
    private final long userID;
    private final String nickname;
    private final String avatar;

    UserInfo(String userName, String appKey, long userID, String nickname, String avatar) {
        this.userName = userName;
        this.appKey = appKey;
        this.userID = userID;
        this.nickname = nickname == null ? "" : nickname;
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public long getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    /** The nickname, or the user name when there is none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickname) ? userName : nickname;
    }

    /** The avatar as given at registration (a URL or a local path), or null. */
    public String getAvatar() {
        return avatar;
    }

    /** The avatar file when the avatar names a file on this machine, else null. */
    public File getAvatarFile() {
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        File file = new File(avatar);
        return file.isFile() ? file : null;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        File file = getAvatarFile();
        final Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (callback != null) {
            InProcessService.post(() -> {
                if (bitmap != null) {
                    callback.gotResult(0, "Success", bitmap);
                } else {
                    callback.gotResult(InProcessService.FILE_NOT_FOUND, "no avatar file for " + userName, null);
                }
            });
        }
    }

    /** Profile fields that registration does not set are empty. */
    public String getSignature() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public Map<String, String> getExtras() {
        return new HashMap<>();
    }
}
