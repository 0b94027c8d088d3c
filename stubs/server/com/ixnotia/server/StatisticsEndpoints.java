/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's statistics
 * area, computed from the exercise records other areas keep in Store (Store.Sport "riding" from the
 * riding area, "squat"/"arm" from the simple sports area, "climbing" when an area records it), the
 * cards of rides and walks (Store.RideCard), the users, and the sign-in score (SignEndpoints):
 * a rider's totals and card, the day/week/month charts (a day is named "yyyyMMdd", a week
 * "yyyy-MM-dd~yyyy-MM-dd" from Monday to Sunday, a month "yyyyMM", all in China time), the ride
 * and session logs, the cards of a ride, and opening a card (a riding coupon card becomes a riding
 * coupon, a red packet card goes into the red-packet balance, once). "percent" is the share of the
 * other users with a smaller total (100 for a lone user with any, 0 with none). The walk
 * statistics (statistics/getWalk..., getRoute...) are answered by WalkEndpoints, which keeps the
 * walks.
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class StatisticsEndpoints implements ReplacementServer.Endpoints {

    static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    static final int DAY = 1;
    static final int WEEK = 2;
    static final int MONTH = 3;
    /** How many periods a chart shows when the app does not say (beforeDate 0). */
    static final int DEFAULT_DAYS = 30;
    static final int DEFAULT_WEEKS = 12;
    static final int DEFAULT_MONTHS = 12;

    static final int SQUAT = 1;
    static final int ARM = 2;
    static final int CLIMBING = 3;
    static final String[] SPORT_TYPES = {null, "squat", "arm", "climbing"};
    /** SportsEndpoints keeps a set's calories as 0.5 kcal a move; the moves are counted back from them. */
    static final double KCAL_PER_MOVE = 0.5;

    /** Climbing goals: name, height in metres. */
    static final Object[][] BUILDINGS = {
            {"东方明珠", 468.0},
            {"广州塔", 600.0},
            {"上海中心大厦", 632.0},
    };
    static final Object[] MOUNTAIN = {"珠穆朗玛峰", 8848.86};

    private ReplacementServer server;
    private Store store;

    @Override
    public void register(ReplacementServer server) {
        this.server = server;
        this.store = server.store;
        server.on("statistics/getUserRidingInfo", request -> userRidingInfo(request));
        server.on("statistics/getRidingData", request -> {
            Store.User user = target(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Period period : periods(request, request.integer("dateType", DAY))) {
                int meters = 0;
                for (Store.Sport sport : sports(user.id, "riding")) {
                    if (period.holds(sport.time)) {
                        meters += sport.meters;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ridingMeters", meters);
                item.put("ridingKms", round(meters / 1000.0, 2));
                item.put("dateKey", period.key);
                item.put("ridingDateName", period.name);
                list.add(item);
            }
            return list;
        });
        server.on("statistics/getRidingLogs", request -> {
            Store.User user = request.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Store.Sport> rides = sports(user.id, "riding");
            Collections.reverse(rides);
            for (Store.Sport ride : rides) {
                int cards = 0;
                for (Store.RideCard card : store.rideCards()) {
                    if (card.uid == user.id && ride.key.equals(card.rideKey)) {
                        cards++;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", ride.key.matches("\\d+") ? Integer.parseInt(ride.key) : 0);
                row.put("createTime", ride.time);
                row.put("ridingMeters", ride.meters);
                row.put("actualTakingTime", ride.minutes);
                row.put("exCal", round(ride.cal * 1000, 0));
                row.put("zdCards", cards);
                rows.add(row);
            }
            return WalkEndpoints.page(rows, request);
        });
        server.on("statistics/getZdCardInfo", request -> {
            Store.User user = request.user();
            String rideKey = String.valueOf(request.integer("ridingId", 0));
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Store.RideCard card : store.rideCards()) {
                if (card.uid == user.id && rideKey.equals(card.rideKey)) {
                    cards.add(WalkEndpoints.cardModel(card));
                }
            }
            return cards;
        });
        server.on("statistics/openZdCard", request -> openCard(request));
        server.on("statistics/getSimpleSportStatistics", request -> simpleSportStatistics(request));
        server.on("statistics/getSimpleSportsData", request -> {
            Store.User user = target(request);
            String type = sportType(request);
            List<Period> periods = periods(request, request.integer("dateType", DAY));
            // The app draws these as they come: oldest period first.
            Collections.reverse(periods);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Period period : periods) {
                int sets = 0;
                int count = 0;
                int minutes = 0;
                for (Store.Sport sport : sports(user.id, type)) {
                    if (period.holds(sport.time)) {
                        sets += rounds(sport);
                        count += moves(sport);
                        minutes += sport.minutes;
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("count", count);
                item.put("round", sets);
                item.put("takingTime", minutes * 60);
                item.put("minsTime", String.valueOf(minutes));
                item.put("dateKey", period.key);
                item.put("exerciesDateName", period.name);
                list.add(item);
            }
            return list;
        });
        server.on("statistics/getSimpleSportsLogs", request -> {
            Store.User user = request.user();
            String type = sportType(request);
            List<Store.Sport> sessions = sports(user.id, type);
            Collections.reverse(sessions);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Sport sport : sessions) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("updateTime", sport.time);
                row.put("actual", rounds(sport));
                row.put("plan", CLIMBING_TYPE.equals(type) ? 0 : SportsEndpoints.PLAN);
                row.put("count", moves(sport));
                row.put("mins", String.valueOf(sport.minutes));
                rows.add(row);
            }
            return WalkEndpoints.page(rows, request);
        });
    }

    private static final String CLIMBING_TYPE = SPORT_TYPES[CLIMBING];

    /** The user asked about: toUid, or the caller when there is none. */
    private Store.User target(Request request) throws ApiError {
        Store.User me = request.user();
        int toUid = request.integer("toUid", 0);
        if (toUid == 0 || toUid == me.id) {
            return me;
        }
        Store.User user = store.userById(toUid);
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        return user;
    }

    private static String sportType(Request request) throws ApiError {
        int type = request.integer("type", 0);
        if (type < SQUAT || type > CLIMBING) {
            throw new ApiError(400, "运动类型错误: " + type);
        }
        return SPORT_TYPES[type];
    }

    /** A session's sets (squat, arm: Store.Sport.count) or, for climbing, its height in metres. */
    private static int rounds(Store.Sport sport) {
        return CLIMBING_TYPE.equals(sport.type) ? sport.meters : sport.count;
    }

    /** A session's moves (squat, arm) or, for climbing, its stairs. */
    private static int moves(Store.Sport sport) {
        return CLIMBING_TYPE.equals(sport.type) ? sport.count : (int) Math.round(sport.cal / KCAL_PER_MOVE);
    }

    /** The user's records of this type, oldest first. */
    List<Store.Sport> sports(int uid, String type) {
        List<Store.Sport> list = new ArrayList<>();
        for (Store.Sport sport : store.sports()) {
            if (sport.uid == uid && type.equals(sport.type)) {
                list.add(sport);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.time, b.time));
        return list;
    }

    private Map<String, Object> userRidingInfo(Request request) throws ApiError {
        Store.User me = request.user();
        Store.User user = target(request);
        int meters = 0;
        int minutes = 0;
        double cal = 0;
        for (Store.Sport sport : sports(user.id, "riding")) {
            meters += sport.meters;
            minutes += sport.minutes;
            cal += sport.cal;
        }
        double km = round(meters / 1000.0, 2);
        int percent = percent(user.id, "riding", true);
        List<String> pictures = new ArrayList<>();
        for (Store.CoverPic pic : user.coverPics) {
            if (pic.setFlag == 1) {
                pictures.add(0, pic.picUrl);
            } else {
                pictures.add(pic.picUrl);
            }
        }
        SignEndpoints sign = server.endpoints(SignEndpoints.class);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("savater", user.savatar);
        answer.put("nickName", user.nickName);
        answer.put("generation", user.generation);
        answer.put("constellation", user.constellation);
        answer.put("gender", user.gender);
        answer.put("cityName", user.cityName);
        answer.put("score", sign == null ? 0 : sign.score(user.id));
        answer.put("totalRidingKms", km);
        answer.put("totalHours", round(minutes / 60.0, 1));
        answer.put("totalKCal", round(cal, 1));
        answer.put("percent", percent);
        answer.put("info", meters == 0 ? "还没有骑行记录，快去骑一次吧" : "累计骑行" + km + "公里，超过了" + percent + "%的用户");
        answer.put("title", km >= 500 ? "骑行大师" : km >= 100 ? "骑行达人" : km >= 10 ? "骑行爱好者" : "骑行新手");
        // Your own card without cover pictures: one empty picture (the app shows its default
        // image there), a tap on which leads to uploading one.
        boolean upload = user.id == me.id && pictures.isEmpty();
        if (upload) {
            pictures.add("");
        }
        answer.put("userCoverPics", pictures);
        answer.put("showUploadCover", upload ? 1 : 0);
        return answer;
    }

    private Map<String, Object> simpleSportStatistics(Request request) throws ApiError {
        Store.User user = target(request);
        String type = sportType(request);
        int sets = 0;
        int count = 0;
        int minutes = 0;
        double cal = 0;
        for (Store.Sport sport : sports(user.id, type)) {
            sets += rounds(sport);
            count += moves(sport);
            minutes += sport.minutes;
            cal += sport.cal;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("totalRound", sets);
        answer.put("totalCount", count);
        answer.put("hours", String.format(Locale.ROOT, "%.1f", minutes / 60.0));
        answer.put("kCal", round(cal, 1));
        answer.put("percent", percent(user.id, type, false));
        if (CLIMBING_TYPE.equals(type)) {
            List<Map<String, Object>> buildings = new ArrayList<>();
            for (Object[] building : BUILDINGS) {
                buildings.add(climbGoal((String) building[0], (Double) building[1], sets));
            }
            answer.put("buildingInfo", buildings);
            answer.put("totalAchieve", climbGoal((String) MOUNTAIN[0], (Double) MOUNTAIN[1], sets));
        }
        return answer;
    }

    /** How far the climbed metres go towards a goal, as the app's ClimbingBuildingInfoModel reads it. */
    private static Map<String, Object> climbGoal(String name, double height, int metres) {
        double share = Math.min(100, metres * 100.0 / height);
        Map<String, Object> goal = new LinkedHashMap<>();
        goal.put("buildingPic", "");
        goal.put("title", name + " ");
        goal.put("percentage", String.format(Locale.ROOT, "%.1f", share));
        goal.put("desc", share >= 100 ? "已登顶" + name + "（" + height + "米）"
                : "累计爬升" + metres + "米，距" + name + "（" + height + "米）还差" + round(height - metres, 1) + "米");
        return goal;
    }

    /**
     * Opens a card of the caller (a ride's or a walk's): a riding coupon card grants the coupon, a
     * red packet card pays into the red-packet balance; opening again gives nothing more.
     */
    private Map<String, Object> openCard(Request request) throws ApiError {
        Store.User user = request.user();
        int relationId = request.integer("relationId", 0);
        Store.RideCard card = null;
        for (Store.RideCard c : store.rideCards()) {
            if (c.relationId == relationId && c.uid == user.id) {
                card = c;
            }
        }
        if (card == null) {
            throw new ApiError(404, "卡片不存在");
        }
        if (card.status == 0) {
            card.status = 1;
            if (card.zdCardType == 3) {
                Store.Coupon coupon = store.grantCoupon(user.id, card.amount, RidingEndpoints.COUPON_VALID_DAYS);
                card.expireDate = format("yyyy-MM-dd", coupon.expireTime);
                card.expireDateStr = card.expireDate;
            } else if (card.zdCardType == 4) {
                boolean walk = card.rideKey != null && card.rideKey.startsWith("walk-");
                Store.Wallet wallet = store.wallet(user.id);
                wallet.rewardBalance = round(wallet.rewardBalance + card.amount, 2);
                store.addTrade(user.id, true, walk ? WalkEndpoints.TRADE_TYPE : "骑行红包", card.amount,
                        walk ? "徒步寻宝得到的红包卡" : "骑行途中获得的红包卡");
            }
        }
        return WalkEndpoints.cardModel(card);
    }

    /**
     * The share (0..100) of the other users whose total of this sport is smaller than uid's:
     * metres for riding and walking, else sets.
     */
    int percent(int uid, String type, boolean byMeters) {
        Map<Integer, Double> totals = new HashMap<>();
        for (Store.User user : store.users()) {
            totals.put(user.id, 0.0);
        }
        for (Store.Sport sport : store.sports()) {
            if (type.equals(sport.type)) {
                totals.merge(sport.uid, (double) (byMeters ? sport.meters : rounds(sport)), Double::sum);
            }
        }
        double mine = totals.containsKey(uid) ? totals.get(uid) : 0;
        int others = 0;
        int below = 0;
        for (Map.Entry<Integer, Double> total : totals.entrySet()) {
            if (total.getKey() != uid) {
                others++;
                if (total.getValue() < mine) {
                    below++;
                }
            }
        }
        return others == 0 ? (mine > 0 ? 100 : 0) : below * 100 / others;
    }

    /** A period of a chart: its name and dateKey as the app reads them, and [start, end) in ms. */
    static class Period {
        String name;
        int key;
        long start;
        long end;

        boolean holds(long millis) {
            return millis >= start && millis < end;
        }
    }

    /**
     * The periods of a chart, newest (the current one) first: beforeDate of them (or the default
     * count), moved back by step whole charts.
     */
    static List<Period> periods(Request request, int dateType) throws ApiError {
        int count = request.integer("beforeDate", 0);
        if (count <= 0) {
            count = dateType == WEEK ? DEFAULT_WEEKS : dateType == MONTH ? DEFAULT_MONTHS : DEFAULT_DAYS;
        }
        int step = Math.max(0, request.integer("step", 0));
        Calendar calendar = Calendar.getInstance(CHINA, Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int unit;
        int size;
        switch (dateType) {
            case DAY:
                unit = Calendar.DAY_OF_MONTH;
                size = 1;
                break;
            case WEEK:
                // Back to this week's Monday (Sunday ends a week).
                calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                unit = Calendar.DAY_OF_MONTH;
                size = 7;
                break;
            case MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                unit = Calendar.MONTH;
                size = 1;
                break;
            default:
                throw new ApiError(400, "统计周期错误: " + dateType);
        }
        calendar.add(unit, -size * count * step);
        List<Period> periods = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Period period = new Period();
            period.start = calendar.getTimeInMillis();
            Calendar next = (Calendar) calendar.clone();
            next.add(unit, size);
            period.end = next.getTimeInMillis();
            if (dateType == DAY) {
                period.name = format("yyyyMMdd", period.start);
                period.key = Integer.parseInt(period.name);
            } else if (dateType == WEEK) {
                period.name = format("yyyy-MM-dd", period.start) + "~" + format("yyyy-MM-dd", period.end - 1);
                period.key = Integer.parseInt(format("yyyyMMdd", period.start));
            } else {
                period.name = format("yyyyMM", period.start);
                period.key = Integer.parseInt(period.name);
            }
            periods.add(period);
            calendar.add(unit, -size);
        }
        return periods;
    }

    static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(CHINA);
        return format.format(new java.util.Date(millis));
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
