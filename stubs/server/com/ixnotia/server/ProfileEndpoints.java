/*
 * Part of the replacement server (see ReplacementServer): the profile, rank and level areas.
 * profile: avatar and cover-picture uploads (multipart; the bytes are kept in memory and served at
 * files/<name>), the cover list and its main-cover/delete actions, and the personal-center summary.
 * rank: the daily riding ranking (all riders or one IM group's members), today's walking ranking,
 * likes of a daily riding, and the user's feed of likes received and past daily ranks.
 * level: the user's level in one sport with the grades of that sport (badges drawn here).
 * Everything is computed from what the server stores: users, exercise records (Store.sports, kept
 * by the riding/walk/simple-sports areas), group members, coupons, and the likes kept here.
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

class ProfileEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    static final String FILES = "files/";
    private static final int MAX_COVER_PICS = 3;
    /** Side of the small avatar (savatar), in pixels. */
    private static final int SMALL_AVATAR = 132;

    /** Uploaded and drawn files by name, served at files/<name>. */
    private static final Map<String, byte[]> files = new HashMap<>();

    /** A user's riding on one day: the thing that is ranked and liked. */
    static class Daily {
        int id;
        int uid;
        int date;
        /** The likers' ids. */
        Set<Integer> likers = new HashSet<>();
    }

    /** A like received: who liked, and when. */
    static class Like {
        int toUid;
        int fromUid;
        long time;
    }

    private final Map<String, Daily> dailies = new HashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private ReplacementServer server;

    @Override
    public void reset() {
        files.clear();
        dailies.clear();
        likes.clear();
    }

    @Override
    public void register(ReplacementServer server) {
        this.server = server;
        server.onPrefix(FILES, (path, exchange) -> {
            byte[] bytes = files.get(path.substring(FILES.length()));
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });

        // ---- profile
        server.on("profile/uploadAvatar", request -> {
            Store.User user = request.user();
            byte[] photo = part(request, "photo");
            String name = "avatar_" + user.id + "_" + server.store.nextId();
            user.avatar = saveFile(name + ".jpg", photo);
            user.savatar = saveFile(name + "_s.jpg", scaled(photo, SMALL_AVATAR));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("avatar", user.avatar);
            answer.put("savatar", user.savatar);
            return answer;
        });
        server.on("profile/getPersonalCenter", request -> personalCenter(request.user()));
        server.on("profile/uploadCoverPic", request -> {
            Store.User user = request.user();
            byte[] picture = part(request, "coverPic");
            if (user.coverPics.size() >= MAX_COVER_PICS) {
                throw new ApiError(400, "最多上传" + MAX_COVER_PICS + "张封面");
            }
            Store.CoverPic pic = new Store.CoverPic();
            pic.id = server.store.nextId();
            pic.picUrl = saveFile("cover_" + user.id + "_" + pic.id + ".jpg", picture);
            user.coverPics.add(pic);
            return user.coverPics;
        });
        server.on("profile/getCoverPics", request -> request.user().coverPics);
        // the picture becomes the main cover (there was none)
        server.on("profile/getPicsById", request -> {
            Store.User user = request.user();
            Store.CoverPic pic = coverPic(user, request);
            for (Store.CoverPic other : user.coverPics) {
                other.setFlag = other == pic ? 1 : 0;
            }
            return user.coverPics;
        });
        // the picture replaces the main cover: it takes the main one's place and flag
        server.on("profile/getPicsByOwner", request -> {
            Store.User user = request.user();
            Store.CoverPic pic = coverPic(user, request);
            List<Store.CoverPic> pics = user.coverPics;
            for (int i = 0; i < pics.size(); i++) {
                Store.CoverPic main = pics.get(i);
                if (main.setFlag == 1 && main != pic) {
                    int at = pics.indexOf(pic);
                    pics.set(i, pic);
                    pics.set(at, main);
                    main.setFlag = 0;
                }
            }
            pic.setFlag = 1;
            return pics;
        });
        server.on("profile/getPicsByTag", request -> {
            Store.User user = request.user();
            Store.CoverPic pic = coverPic(user, request);
            user.coverPics.remove(pic);
            files.remove(pic.picUrl.substring(pic.picUrl.lastIndexOf('/') + 1));
            return user.coverPics;
        });

        // ---- rank
        server.on("rank/requestDailyRankList", request -> {
            Store.User me = request.user();
            int date = request.integer("daliyDate", today());
            return rankPage(me, ridingRows(date, null), request, true);
        });
        server.on("rank/requestGroupRankList", request -> {
            Store.User me = request.user();
            int date = request.integer("daliyDate", today());
            int groupId = request.integer("groupId", 0);
            return rankPage(me, ridingRows(date, new HashSet<>(server.store.groupMembers(groupId))), request, true);
        });
        server.on("rank/requestTotalRankList", request -> {
            Store.User me = request.user();
            return rankPage(me, rows("walk", today(), null), request, false);
        });
        // a like of a user's daily riding
        server.on("rank/requestRankDetail", request -> {
            Store.User me = request.user();
            int toUid = request.integer("toUid", 0);
            int dailyId = request.integer("ridingDaliyId", 0);
            Daily daily = null;
            for (Daily d : dailies.values()) {
                if (d.id == dailyId) {
                    daily = d;
                }
            }
            if (daily == null || daily.uid != toUid) {
                throw new ApiError(400, "没有这条骑行记录");
            }
            if (toUid == me.id) {
                throw new ApiError(400, "不能给自己点赞");
            }
            if (!daily.likers.add(me.id)) {
                throw new ApiError(400, "已经赞过了");
            }
            Like like = new Like();
            like.toUid = toUid;
            like.fromUid = me.id;
            like.time = System.currentTimeMillis();
            likes.add(like);
            return null;
        });
        server.on("rank/requestDynamicList", request -> dynamics(request.user(), request));

        // ---- level
        server.on("level/getLevelInfo", request -> levelInfo(request.user(), request.integer("sportsType", 0)));
    }

    /** Keeps the bytes under this name and returns the URL they are served at. */
    static String saveFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return "http://127.0.0.1:" + ReplacementServer.PORT + "/" + FILES + name;
    }

    // ---------------------------------------------------------------- uploads

    /** The bytes of the multipart part with this field name; 400 when there is none. */
    static byte[] part(Request request, String name) throws ApiError {
        ReplacementServer.Part part = request.parts().get(name);
        if (part == null || part.bytes.length == 0) {
            throw new ApiError(400, "缺少文件: " + name);
        }
        return part.bytes;
    }

    /** The picture scaled to fit side x side, as JPEG; the bytes as sent when they are no image. */
    private static byte[] scaled(byte[] picture, int side) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return picture;
            }
            double scale = Math.min(1.0, (double) side / Math.max(image.getWidth(), image.getHeight()));
            int w = Math.max(1, (int) Math.round(image.getWidth() * scale));
            int h = Math.max(1, (int) Math.round(image.getHeight() * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return picture;
        }
    }

    private static Store.CoverPic coverPic(Store.User user, Request request) throws ApiError {
        int id = request.integer("id", 0);
        for (Store.CoverPic pic : user.coverPics) {
            if (pic.id == id) {
                return pic;
            }
        }
        throw new ApiError(400, "没有这张图片");
    }

    // ---------------------------------------------------------------- personal center

    private Map<String, Object> personalCenter(Store.User user) {
        int meters = 0;
        int minutes = 0;
        int rides = 0;
        double cal = 0;
        for (Store.Sport sport : server.store.sports()) {
            if (sport.uid == user.id && "riding".equals(sport.type)) {
                meters += sport.meters;
                minutes += sport.minutes;
                cal += sport.cal;
                rides++;
            }
        }
        double km = round(meters / 1000.0, 2);
        int percent = ridingPercent(user.id, meters);
        int vouchers = 0;
        long now = System.currentTimeMillis();
        for (Store.Coupon coupon : server.store.coupons()) {
            if (coupon.uid == user.id && coupon.status == 1 && coupon.expireTime > now) {
                vouchers++;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uid", user.id);
        answer.put("nickName", user.nickName);
        answer.put("savater", user.savatar);
        SignEndpoints sign = server.endpoints(SignEndpoints.class);
        answer.put("score", sign == null ? 0 : sign.score(user.id));
        answer.put("totalRidingMeters", meters);
        answer.put("totalRidingKms", km);
        answer.put("totalTakingTime", minutes);
        answer.put("totalHours", round(minutes / 60.0, 1));
        answer.put("totalTimes", rides);
        answer.put("totalCal", round(cal, 1));
        answer.put("totalKCal", (int) Math.round(cal));
        answer.put("percent", percent);
        answer.put("title", ridingTitle(km));
        answer.put("info", rides == 0 ? "还没有骑行记录，快去骑一次吧"
                : "累计骑行" + km + "公里，超过了" + percent + "%的用户");
        answer.put("voucherNums", vouchers);
        answer.put("completePercent", completePercent(user));
        return answer;
    }

    /** The share of the other users who rode less in all than this many meters, 0..100. */
    private int ridingPercent(int uid, int meters) {
        Map<Integer, Integer> totals = new HashMap<>();
        for (Store.User user : server.store.users()) {
            totals.put(user.id, 0);
        }
        for (Store.Sport sport : server.store.sports()) {
            if ("riding".equals(sport.type)) {
                totals.merge(sport.uid, sport.meters, Integer::sum);
            }
        }
        int others = 0;
        int below = 0;
        for (Map.Entry<Integer, Integer> total : totals.entrySet()) {
            if (total.getKey() != uid) {
                others++;
                if (total.getValue() < meters) {
                    below++;
                }
            }
        }
        return others == 0 ? (meters > 0 ? 100 : 0) : below * 100 / others;
    }

    private static String ridingTitle(double km) {
        if (km >= 500) {
            return "骑行大师";
        } else if (km >= 100) {
            return "骑行达人";
        } else if (km >= 10) {
            return "骑行爱好者";
        }
        return "骑行新手";
    }

    /** How much of the profile is filled in: nickname, avatar, gender, birthday, height, weight, city, cover. */
    private static int completePercent(Store.User user) {
        boolean[] filled = {
                user.nickName != null && !user.nickName.isEmpty(),
                user.avatar != null && !user.avatar.isEmpty(),
                user.gender != 0,
                user.birthday != 0,
                user.height != 0,
                user.weight != 0,
                user.cityCode != null && !user.cityCode.isEmpty(),
                !user.coverPics.isEmpty()};
        int count = 0;
        for (boolean f : filled) {
            if (f) {
                count++;
            }
        }
        return count * 100 / filled.length;
    }

    // ---------------------------------------------------------------- rank

    /** One ranked row, as the app's RankInfoModel reads it. */
    static class Row {
        int id;
        int uid;
        int daliyDate;
        int daliyMeters;
        double daliyKm;
        int daliyTimes;
        int actualTakingTime;
        double exCal;
        int rank;
        String savater;
        String nickName;
        int gender;
        String generation;
        int likedTimes;
        int canLike;
    }

    private List<Row> ridingRows(int date, Set<Integer> members) {
        return rows("riding", date, members);
    }

    /** Every user's total of one sport on one day (yyyyMMdd), ranked by meters; only who moved. */
    private List<Row> rows(String type, int date, Set<Integer> members) {
        Map<Integer, Row> byUid = new LinkedHashMap<>();
        for (Store.Sport sport : server.store.sports()) {
            if (!type.equals(sport.type) || day(sport.time) != date || sport.meters <= 0
                    || (members != null && !members.contains(sport.uid))) {
                continue;
            }
            Row row = byUid.get(sport.uid);
            if (row == null) {
                row = new Row();
                row.uid = sport.uid;
                row.daliyDate = date;
                byUid.put(sport.uid, row);
            }
            row.daliyMeters += sport.meters;
            row.daliyTimes++;
            row.actualTakingTime += sport.minutes;
            row.exCal += sport.cal;
        }
        List<Row> rows = new ArrayList<>(byUid.values());
        rows.sort(Comparator.comparingInt((Row r) -> -r.daliyMeters).thenComparingInt(r -> r.uid));
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            Store.User user = server.store.userById(row.uid);
            row.rank = i + 1;
            row.daliyKm = round(row.daliyMeters / 1000.0, 2);
            row.exCal = round(row.exCal, 1);
            if (user != null) {
                row.savater = user.savatar;
                row.nickName = user.nickName;
                row.gender = user.gender;
                row.generation = user.generation;
            }
            if ("riding".equals(type)) {
                Daily daily = daily(row.uid, date);
                row.id = daily.id;
                row.likedTimes = daily.likers.size();
            }
        }
        return rows;
    }

    /** The riding of uid on date (made on first use), the thing a like is for. */
    private Daily daily(int uid, int date) {
        String key = uid + "#" + date;
        Daily daily = dailies.get(key);
        if (daily == null) {
            daily = new Daily();
            daily.id = server.store.nextId();
            daily.uid = uid;
            daily.date = date;
            dailies.put(key, daily);
        }
        return daily;
    }

    /** One page of a ranking with its champion, the champion's cover and the caller's own row. */
    private Map<String, Object> rankPage(Store.User me, List<Row> rows, Request request, boolean likeable) {
        for (Row row : rows) {
            row.canLike = likeable && row.uid != me.id && !daily(row.uid, row.daliyDate).likers.contains(me.id) ? 1 : 2;
        }
        int offset = Math.max(0, request.integer("offset", 0));
        int limit = Math.max(1, request.integer("limit", 20));
        List<Row> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size()));
        Row first = rows.isEmpty() ? null : rows.get(0);
        Row mine = null;
        for (Row row : rows) {
            if (row.uid == me.id) {
                mine = row;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", new ArrayList<>(page));
        answer.put("thisCount", page.size());
        answer.put("totalCount", rows.size());
        answer.put("firstUserDaliyInfo", first);
        answer.put("currentUserDaliyInfo", mine);
        answer.put("firstUserCoverPicUrl", first == null ? null : coverUrl(server.store.userById(first.uid)));
        return answer;
    }

    /** The main cover of the user, else the first one, else null. */
    private static String coverUrl(Store.User user) {
        if (user == null || user.coverPics.isEmpty()) {
            return null;
        }
        for (Store.CoverPic pic : user.coverPics) {
            if (pic.setFlag == 1) {
                return pic.picUrl;
            }
        }
        return user.coverPics.get(0).picUrl;
    }

    /**
     * The caller's feed, newest first: type 1 for each like received (the liker's details), type 2
     * for each finished day the caller rode (the rank among that day's riders), dated the end of
     * that day.
     */
    private Map<String, Object> dynamics(Store.User me, Request request) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Like like : likes) {
            if (like.toUid != me.id) {
                continue;
            }
            Store.User liker = server.store.userById(like.fromUid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", 1);
            item.put("createTime", like.time);
            item.put("relationId", like.fromUid);
            item.put("nickName", liker == null ? null : liker.nickName);
            item.put("gender", liker == null ? 0 : liker.gender);
            item.put("generation", liker == null ? null : liker.generation);
            item.put("savater", liker == null ? null : liker.savatar);
            items.add(item);
        }
        Set<Integer> days = new TreeSet<>();
        int today = today();
        for (Store.Sport sport : server.store.sports()) {
            if (sport.uid == me.id && "riding".equals(sport.type) && sport.meters > 0 && day(sport.time) < today) {
                days.add(day(sport.time));
            }
        }
        for (int date : days) {
            for (Row row : ridingRows(date, null)) {
                if (row.uid == me.id) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", 2);
                    item.put("createTime", endOfDay(date));
                    item.put("relationId", me.id);
                    item.put("nickName", me.nickName);
                    item.put("gender", me.gender);
                    item.put("generation", me.generation);
                    item.put("savater", me.savatar);
                    item.put("rank", row.rank);
                    item.put("daliyMeters", row.daliyMeters);
                    item.put("daliyDate", date);
                    items.add(item);
                }
            }
        }
        items.sort(Comparator.comparingLong((Map<String, Object> item) -> -((Number) item.get("createTime")).longValue()));
        int offset = Math.max(0, request.integer("offset", 0));
        int limit = Math.max(1, request.integer("limit", 10));
        List<Map<String, Object>> page = items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", new ArrayList<>(page));
        answer.put("thisCount", page.size());
        answer.put("totalCount", items.size());
        return answer;
    }

    // ---------------------------------------------------------------- level

    /** A sport that has levels: its name, unit, the exercise records it counts and the thresholds. */
    private static class LevelSport {
        final String name;
        final String unit;
        final String recordType;
        final boolean countsSets;
        final double perUnit;
        final int[] thresholds;

        LevelSport(String name, String unit, String recordType, boolean countsSets, double perUnit, int... thresholds) {
            this.name = name;
            this.unit = unit;
            this.recordType = recordType;
            this.countsSets = countsSets;
            this.perUnit = perUnit;
            this.thresholds = thresholds;
        }
    }

    private static final Map<Integer, LevelSport> LEVEL_SPORTS = new LinkedHashMap<>();

    static {
        LEVEL_SPORTS.put(1, new LevelSport("骑行", "公里", "riding", false, 1000, 10, 50, 100, 300, 600, 1000));
        LEVEL_SPORTS.put(2, new LevelSport("深蹲", "组", "squat", true, 1, 10, 50, 100, 300, 600, 1000));
        LEVEL_SPORTS.put(3, new LevelSport("弯举", "组", "arm", true, 1, 10, 50, 100, 300, 600, 1000));
        LEVEL_SPORTS.put(4, new LevelSport("爬楼", "米", "climbing", false, 1, 100, 500, 1000, 3000, 6000, 10000));
        LEVEL_SPORTS.put(5, new LevelSport("徒步", "公里", "walk", false, 1000, 5, 20, 50, 100, 300, 500));
    }

    private Map<String, Object> levelInfo(Store.User me, int type) throws ApiError {
        LevelSport sport = LEVEL_SPORTS.get(type);
        if (sport == null) {
            throw new ApiError(400, "没有这个运动类型: " + type);
        }
        double amount = 0;
        for (Store.Sport record : server.store.sports()) {
            if (record.uid == me.id && sport.recordType.equals(record.type)) {
                amount += sport.countsSets ? record.count : record.meters;
            }
        }
        int current = (int) Math.floor(amount / sport.perUnit);
        int[] t = sport.thresholds;
        int level = 0;
        while (level < t.length && current >= t[level]) {
            level++;
        }
        int nextLevel = Math.min(level + 1, t.length);
        int percent = level == t.length ? 100
                : (int) ((current - (level == 0 ? 0 : t[level - 1])) * 100L / (t[level] - (level == 0 ? 0 : t[level - 1])));

        List<Map<String, Object>> grades = new ArrayList<>();
        for (int i = 0; i < t.length; i++) {
            Map<String, Object> grade = new LinkedHashMap<>();
            grade.put("level", i + 1);
            grade.put("levelInfo", requirement(sport, t[i]));
            grade.put("levelLogo", badge(type, i + 1));
            grades.add(grade);
        }
        Map<String, Object> currentLevel = new LinkedHashMap<>();
        currentLevel.put("type", type);
        currentLevel.put("typeName", sport.name);
        currentLevel.put("currentData", current);
        currentLevel.put("level", level);
        currentLevel.put("status", level > 0 ? 1 : 0);
        currentLevel.put("nextLevel", nextLevel);
        currentLevel.put("percent", percent);
        currentLevel.put("levelInfo", level == 0 ? "还未获得" + sport.name + "等级，" + requirement(sport, t[0]) + "即可获得LV1"
                : "已" + requirement(sport, current) + "，获得" + sport.name + "LV" + level);
        currentLevel.put("nextLevelInfo", level == t.length ? "已达到最高等级" : requirement(sport, t[nextLevel - 1]));
        currentLevel.put("levelLogo", badge(type, level));
        currentLevel.put("levelShareLogo", badge(type, level));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userCurrentLevel", currentLevel);
        answer.put("userGrades", grades);
        return answer;
    }

    private static String requirement(LevelSport sport, int amount) {
        return "累计" + sport.name + amount + sport.unit;
    }

    /** The badge of a level of a sport: a placeholder, one solid circle in the sport's colour. */
    private static String badge(int type, int level) {
        String name = "level_" + type + "_" + level + ".png";
        if (!files.containsKey(name)) {
            int size = 192;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(level == 0 ? new Color(0xb0b6c2) : Color.getHSBColor((type * 0.17f + level * 0.05f) % 1f, 0.6f, 0.9f));
            g.fillOval(8, 8, size - 16, size - 16);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            saveFile(name, out.toByteArray());
        }
        return "http://127.0.0.1:" + ReplacementServer.PORT + "/" + FILES + name;
    }

    // ---------------------------------------------------------------- dates and numbers

    private static int today() {
        return day(System.currentTimeMillis());
    }

    /** The day (yyyyMMdd) of a time in ms, in this machine's time zone (as the app formats it). */
    private static int day(long millis) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(millis)));
    }

    /** The last millisecond of a day (yyyyMMdd). */
    private static long endOfDay(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date / 10000, date / 100 % 100 - 1, date % 100);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
