/*
 * Part of the replacement server (see ReplacementServer): the im and message areas' endpoints.
 * im: each user's contacts (addFriend makes two users contacts of each other; blacklisted users
 * are left out of the list), blacklist (kept here and, through io.rong.imlib.InProcessServer, in
 * the IM server, which stands for RongCloud's server API), user info by id, and groups. The app
 * has no way to make or join a group, so the groups are city riding groups: every user with a
 * city (cityCode) is a member of the group of that city, made when the first user of the city is
 * seen, unless they have left it; members can invite others (inviteGroupMember) and leave (the
 * same endpoint with targetUid = themselves, which is how the app's "exit group" button calls it).
 * The members are kept in Store.groupMembers, where the rankings read them. A group's riders are
 * its members who rode today (Store sports of type "riding"), most meters first.
 * message: the notices of the message centre (Store.Notice): system ones (everyone) and the
 * user's "dynamic" ones; addFriend posts one to the user who was added.
 */
package com.ixnotia.server;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ImEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    /** Another user as the app's UserModel reads it (no mobile, token or IM token). */
    static class UserView {
        int id;
        int uid;
        String nickName;
        String avatar;
        String savatar;
        int gender;
        String generation;
        String constellation;
        String cityName;

        UserView(Store.User user) {
            id = user.id;
            uid = user.id;
            nickName = user.nickName;
            avatar = user.avatar != null ? user.avatar : "";
            savatar = user.savatar != null ? user.savatar : "";
            gender = user.gender;
            generation = user.generation;
            constellation = user.constellation;
            cityName = user.cityName;
        }
    }

    /** A group as the app's GroupInfoModel reads it. */
    static class GroupInfo {
        int id;
        String name;
        String groupLogo = "";
        transient String cityCode;
    }

    /** A group's detail as the app's GroupModel reads it. */
    static class GroupDetail {
        GroupInfo groupBaseInfo;
        int groupUserCount;
        int ridingCount;
        List<UserView> userList;
    }

    /** One page as the app's ListModel reads it. */
    static class Page<T> {
        List<T> list;
        int thisCount;
        int totalCount;
    }

    /** A system notice as the app's SystemMessageModel reads it; msgDay = yyyyMMdd. */
    static class SystemMessage {
        int id;
        int msgDay;
        String msgTitle;
        String msgPic;
        String msgUrl;
        long createTime;
    }

    /** A dynamic notice as the app's DynamicMessageModel reads it. */
    static class DynamicMessage {
        String title;
        String content;
        String logo;
        long createTime;
        int type;
    }

    private ReplacementServer server;
    /** user id -> contact ids, in the order they were added */
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    /** user id -> blacklisted ids, in the order they were added */
    private final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    private final Map<Integer, GroupInfo> groups = new LinkedHashMap<>();
    private final Map<String, GroupInfo> cityGroups = new HashMap<>();
    /** "uid/groupId" of the users who left a group; they are not put back in by their city. */
    private final Set<String> leftGroups = new HashSet<>();

    @Override
    public void register(ReplacementServer server) {
        this.server = server;

        // contacts
        server.on("im/addFriend", request -> {
            Store.User me = request.user();
            Store.User friend = otherUser(me, request, "friendUid");
            boolean added = set(friends, me.id).add(friend.id);
            set(friends, friend.id).add(me.id);
            if (added) {
                server.store.postNotice(false, friend.id, "新的联系人", me.nickName + " 添加你为联系人",
                        me.savatar, null, 0);
            }
            return "已添加";
        });
        server.on("im/deleteFriend", request -> {
            Store.User me = request.user();
            Store.User friend = otherUser(me, request, "friendUid");
            set(friends, me.id).remove(friend.id);
            set(friends, friend.id).remove(me.id);
            return "已删除";
        });
        server.on("im/getFriendList", request -> {
            Store.User me = request.user();
            List<Integer> ids = new ArrayList<>();
            for (int id : set(friends, me.id)) {
                if (!set(blacklists, me.id).contains(id)) {
                    ids.add(id);
                }
            }
            Collections.reverse(ids);
            return page(users(ids), request);
        });

        // blacklist
        server.on("im/addBlacklist", request -> {
            Store.User me = request.user();
            Store.User black = otherUser(me, request, "blackUid");
            set(blacklists, me.id).add(black.id);
            imBlacklist("addToBlacklist", me.id, black.id);
            return "已加入黑名单";
        });
        server.on("im/removeBlacklist", request -> {
            Store.User me = request.user();
            Store.User black = otherUser(me, request, "blackUid");
            set(blacklists, me.id).remove(black.id);
            imBlacklist("removeFromBlacklist", me.id, black.id);
            return "已移出黑名单";
        });
        server.on("im/getBlacklist", request -> {
            Store.User me = request.user();
            List<Integer> ids = new ArrayList<>(set(blacklists, me.id));
            Collections.reverse(ids);
            return page(users(ids), request);
        });

        // users
        server.on("im/getUserInfo", request -> {
            request.user();
            return new UserView(user(id(request, "targetUid")));
        });

        // groups
        server.on("im/getGroupList", request -> {
            Store.User me = request.user();
            syncCityGroups();
            List<GroupInfo> mine = new ArrayList<>();
            for (GroupInfo group : groups.values()) {
                if (server.store.groupMembers(group.id).contains(me.id)) {
                    mine.add(group);
                }
            }
            return page(mine, request);
        });
        server.on("im/getGroupInfo", request -> {
            request.user();
            syncCityGroups();
            GroupInfo group = group(id(request, "id"));
            List<Integer> members = server.store.groupMembers(group.id);
            GroupDetail detail = new GroupDetail();
            detail.groupBaseInfo = group;
            detail.groupUserCount = members.size();
            if (request.integer("fatchGroupDynamicInfo", 0) == 1) {
                List<Integer> riders = ridersToday(members);
                detail.ridingCount = riders.size();
                int count = Math.max(0, request.integer("count", riders.size()));
                detail.userList = users(riders.subList(0, Math.min(count, riders.size())));
            }
            return detail;
        });
        server.on("im/getGroupMemberList", request -> {
            request.user();
            syncCityGroups();
            GroupInfo group = group(id(request, "groupId"));
            return page(users(server.store.groupMembers(group.id)), request);
        });
        server.on("im/inviteGroupMember", request -> {
            Store.User me = request.user();
            syncCityGroups();
            GroupInfo group = group(id(request, "id"));
            Store.User target = user(id(request, "targetUid"));
            List<Integer> members = server.store.groupMembers(group.id);
            if (!members.contains(me.id)) {
                throw new ReplacementServer.ApiError(403, "你不在该群中");
            }
            if (target.id == me.id) {
                // The app's "exit group" button: the caller leaves.
                members.remove(Integer.valueOf(me.id));
                leftGroups.add(me.id + "/" + group.id);
                return "已退出群聊";
            }
            if (!members.contains(target.id)) {
                members.add(target.id);
            }
            leftGroups.remove(target.id + "/" + group.id);
            return "已邀请";
        });

        // message centre
        server.on("message/getSystemMessages", request -> {
            request.user();
            List<SystemMessage> list = new ArrayList<>();
            for (Store.Notice notice : server.store.notices()) {
                if (notice.system) {
                    SystemMessage message = new SystemMessage();
                    message.id = notice.id;
                    message.msgDay = day(notice.time);
                    message.msgTitle = notice.title;
                    message.msgPic = notice.pic;
                    message.msgUrl = notice.url;
                    message.createTime = notice.time;
                    list.add(message);
                }
            }
            Collections.reverse(list);
            return page(list, request);
        });
        server.on("message/getDynamicMessages", request -> {
            Store.User me = request.user();
            List<DynamicMessage> list = new ArrayList<>();
            for (Store.Notice notice : server.store.notices()) {
                if (!notice.system && notice.uid == me.id) {
                    DynamicMessage message = new DynamicMessage();
                    message.title = notice.title;
                    message.content = notice.content;
                    message.logo = notice.pic;
                    message.createTime = notice.time;
                    message.type = notice.type;
                    list.add(message);
                }
            }
            Collections.reverse(list);
            return page(list, request);
        });
    }

    @Override
    public void reset() {
        // The IM server keeps no more of this server's blacklist either.
        for (Map.Entry<Integer, Set<Integer>> entry : blacklists.entrySet()) {
            for (int black : entry.getValue()) {
                imBlacklist("removeFromBlacklist", entry.getKey(), black);
            }
        }
        blacklists.clear();
        friends.clear();
        groups.clear();
        cityGroups.clear();
        leftGroups.clear();
    }

    /**
     * Calls io.rong.imlib.InProcessServer.getInstance().<method>(uid, blackUid), the IM server of
     * the RongCloud stand-in (stubs/java, on the class path with the app). Called by name, so this
     * server also compiles without the stand-ins; without them there is no IM server to keep in step.
     */
    private static void imBlacklist(String method, int uid, int blackUid) {
        try {
            Class<?> type = Class.forName("io.rong.imlib.InProcessServer");
            Object imServer = type.getMethod("getInstance").invoke(null);
            Method call = type.getMethod(method, String.class, String.class);
            call.invoke(imServer, String.valueOf(uid), String.valueOf(blackUid));
        } catch (ClassNotFoundException e) {
            // no IM server here
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int userId) {
        return map.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    /** A numeric id parameter the request must carry. */
    private static int id(ReplacementServer.Request request, String key) throws ReplacementServer.ApiError {
        String value = request.required(key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ReplacementServer.ApiError(400, "参数错误: " + key);
        }
    }

    private Store.User user(int id) throws ReplacementServer.ApiError {
        Store.User user = server.store.userById(id);
        if (user == null) {
            throw new ReplacementServer.ApiError(404, "用户不存在");
        }
        return user;
    }

    /** The user named by the parameter key, who must not be the caller. */
    private Store.User otherUser(Store.User me, ReplacementServer.Request request, String key)
            throws ReplacementServer.ApiError {
        Store.User other = user(id(request, key));
        if (other.id == me.id) {
            throw new ReplacementServer.ApiError(400, "不能对自己操作");
        }
        return other;
    }

    private List<UserView> users(List<Integer> ids) {
        List<UserView> list = new ArrayList<>();
        for (int id : ids) {
            Store.User user = server.store.userById(id);
            if (user != null) {
                list.add(new UserView(user));
            }
        }
        return list;
    }

    private GroupInfo group(int id) throws ReplacementServer.ApiError {
        GroupInfo group = groups.get(id);
        if (group == null) {
            throw new ReplacementServer.ApiError(404, "群不存在");
        }
        return group;
    }

    /** Puts every user with a city in the group of their city (made on first use), unless they left it. */
    private void syncCityGroups() {
        for (Store.User user : server.store.users()) {
            if (user.cityCode == null || user.cityCode.isEmpty()) {
                continue;
            }
            GroupInfo group = cityGroups.get(user.cityCode);
            if (group == null) {
                group = new GroupInfo();
                group.id = server.store.nextId();
                group.cityCode = user.cityCode;
                group.name = (user.cityName != null && !user.cityName.isEmpty() ? user.cityName : user.cityCode) + "骑行群";
                cityGroups.put(user.cityCode, group);
                groups.put(group.id, group);
            }
            List<Integer> members = server.store.groupMembers(group.id);
            if (!members.contains(user.id) && !leftGroups.contains(user.id + "/" + group.id)) {
                members.add(user.id);
            }
        }
    }

    /** The members who rode today, most meters first. */
    private List<Integer> ridersToday(List<Integer> members) {
        int today = day(System.currentTimeMillis());
        final Map<Integer, Integer> meters = new HashMap<>();
        for (Store.Sport sport : server.store.sports()) {
            if ("riding".equals(sport.type) && members.contains(sport.uid) && day(sport.time) == today) {
                meters.merge(sport.uid, sport.meters, Integer::sum);
            }
        }
        List<Integer> riders = new ArrayList<>(meters.keySet());
        riders.sort((a, b) -> meters.get(b) - meters.get(a));
        return riders;
    }

    /** yyyyMMdd of a time in ms (local time). */
    private static int day(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The page asked by offset/limit (default 0/10). */
    private static <T> Page<T> page(List<T> all, ReplacementServer.Request request) {
        int offset = Math.max(0, request.integer("offset", 0));
        int limit = Math.max(0, request.integer("limit", 10));
        Page<T> page = new Page<>();
        page.list = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        page.thisCount = page.list.size();
        page.totalCount = all.size();
        return page;
    }
}
