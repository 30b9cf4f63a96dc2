// Stand-in for the JMessage SDK (not served by the registry): a chat group (the app creates none, so the service holds none).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    private final long groupID;
    private final List<UserInfo> members;

    GroupInfo(long groupID, List<UserInfo> members) {
        this.groupID = groupID;
        this.members = new ArrayList<>(members);
    }

    public long getGroupID() {
        return groupID;
    }

    /** The member with this user name (the app key is not compared: one app here), or null. */
    public UserInfo getGroupMemberInfo(String userName, String appKey) {
        for (UserInfo member : members) {
            if (member.getUserName().equals(userName)) {
                return member;
            }
        }
        return null;
    }
}
