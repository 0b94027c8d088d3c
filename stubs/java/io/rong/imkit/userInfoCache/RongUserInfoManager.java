/*
 * Stand-in for RongCloud's user info cache (io.rong.imkit.userInfoCache.RongUserInfoManager): an
 * in-process replacement; caches user, group and group-member info. On a cache miss it asks the
 * provider the app registered; while the provider's answer for an id is still outstanding (it
 * returned null) it is not asked again for that id, until the app refreshes that entry. This
 * keeps providers that look into this cache themselves from recursing.
 */
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    /** Keys whose provider answer is outstanding. */
    private final Set<String> asked = new HashSet<>();

    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private RongIM.GroupUserInfoProvider groupUserInfoProvider;
    private boolean cacheUserInfo;
    private boolean cacheGroupInfo;
    private boolean cacheGroupUserInfo;

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        String key = "user/" + userId;
        if (info == null && userId != null && userInfoProvider != null && asked.add(key)) {
            // In this stub the provider is asked on the caller's thread, inside this lock, and its
            // answer is returned at once. RongCloud's manager instead asks the provider on a
            // worker thread, and the first call for an id that is not cached gives null.
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                asked.remove(key);
                if (cacheUserInfo) {
                    users.put(userId, info);
                }
            }
        }
        return info;
    }

    public synchronized Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        String key = "group/" + groupId;
        if (group == null && groupId != null && groupInfoProvider != null && asked.add(key)) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null) {
                asked.remove(key);
                if (cacheGroupInfo) {
                    groups.put(groupId, group);
                }
            }
        }
        return group;
    }

    public synchronized GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        String id = groupId + "/" + userId;
        GroupUserInfo info = groupUsers.get(id);
        String key = "member/" + id;
        if (info == null && groupUserInfoProvider != null && asked.add(key)) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null) {
                asked.remove(key);
                if (cacheGroupUserInfo) {
                    groupUsers.put(id, info);
                }
            }
        }
        return info;
    }

    /** Cache only; the provider is not asked. */
    public synchronized UserInfo getUserInfoFromCache(String userId) {
        return users.get(userId);
    }

    public synchronized void setUserInfo(UserInfo info) {
        users.put(info.getUserId(), info);
        asked.remove("user/" + info.getUserId());
    }

    public synchronized void setGroupInfo(Group group) {
        groups.put(group.getId(), group);
        asked.remove("group/" + group.getId());
    }

    public synchronized void setGroupUserInfo(GroupUserInfo info) {
        String id = info.getGroupId() + "/" + info.getUserId();
        groupUsers.put(id, info);
        asked.remove("member/" + id);
    }

    public synchronized void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCache) {
        userInfoProvider = provider;
        cacheUserInfo = isCache;
    }

    public synchronized void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCache) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCache;
    }

    public synchronized void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider, boolean isCache) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = isCache;
    }
}
