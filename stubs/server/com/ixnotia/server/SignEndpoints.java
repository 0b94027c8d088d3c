/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's sign area: the
 * daily sign-in (once a day; an unbroken streak runs in cycles of the largest of
 * Store.SIGN_VOUCHER_DAYS days, each day's score grows along the cycle and the voucher days grant a
 * riding coupon), the user's score and its ledger, the weekly sign ranking, the month's sign log and
 * the score lottery: a paid round (LOTTERY_ONCE_SCORE points, once a day) opens LOTTERY_ONCE_TIMES
 * cards, each drawn card is an ad, a piece of sports knowledge, a riding coupon or a red packet (paid
 * into the wallet's red-packet balance).
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class SignEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    /** Days of one streak cycle: up to the last voucher day. */
    static final int CYCLE = Collections.max(Store.SIGN_VOUCHER_DAYS);
    /** The coupon (yuan) of each voucher day, in the order of Store.SIGN_VOUCHER_DAYS. */
    static final double[] VOUCHER_AMOUNTS = {1, 2, 5};
    static final int VOUCHER_VALID_DAYS = 30;

    static final int LOTTERY_ONCE_SCORE = 20;
    static final int LOTTERY_ONCE_TIMES = 3;
    /** Paid rounds a day. */
    static final int LOTTERY_ONEDAY_TIMES = 1;

    static final int SIGNED_ALREADY = 4001;
    static final int NOT_ENOUGH_SCORE = 4002;
    static final int LOTTERY_USED_UP = 4003;
    static final int BAD_SKEY = 4004;

    static final String CARD_SITE = "http://www.appsite.example/card";
    private static final String[][] KNOWLEDGE = {
            {"骑行前要热身", "骑行前活动膝、踝关节5到10分钟，可以减少运动损伤。"},
            {"深蹲的正确姿势", "双脚与肩同宽，膝盖与脚尖方向一致，下蹲时臀部向后坐，背部保持挺直。"},
            {"运动后补水", "运动后少量多次补水，每次100到200毫升，比一次大量喝水更好。"},
            {"爬楼梯的好处", "爬楼梯能锻炼下肢力量，提高心肺功能，每天坚持10分钟效果明显。"},
            {"手臂弯举要领", "上臂贴紧身体，只用前臂发力，举起和放下都要慢，才能更好地锻炼肱二头肌。"},
    };
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One line of a user's score ledger, as the app's ScoreRecordModel reads it. */
    static class ScoreRecord {
        String createTimeInfo;
        /** 1 gained, 0 spent. */
        int consumeFlag;
        int score;
        String typeName;
        transient long time;
        transient boolean sign;
    }

    /** One sign-in, as the app's MonthSignLogModel reads it. */
    static class SignLog {
        int id;
        int uid;
        int dateKey;
        int monthKey;
        /** 1 when the sign-in granted a voucher. */
        int grantFlag;
        long createTime;
        transient LocalDate date;
    }

    /** A paid lottery round. */
    static class Round {
        String skey;
        LocalDate date;
        int left;
    }

    /** What the server keeps of one user's sign-ins, score and lottery. */
    static class SignState {
        int score;
        final TreeMap<LocalDate, SignLog> signs = new TreeMap<>();
        final List<ScoreRecord> records = new ArrayList<>();
        final List<Round> rounds = new ArrayList<>();
    }

    private final Map<Integer, SignState> states = new HashMap<>();
    private Random random = new Random(7);
    private Store store;

    @Override
    public synchronized void reset() {
        states.clear();
        random = new Random(7);
    }

    private SignState state(Store.User user) {
        return states.computeIfAbsent(user.id, id -> new SignState());
    }

    /** The user's score (tests and other areas may read it). */
    public synchronized int score(int uid) {
        SignState state = states.get(uid);
        return state == null ? 0 : state.score;
    }

    /** Seeds (tests): the user gained score points, with a ledger line of typeName. */
    public synchronized void giveScore(Store.User user, int score, String typeName) {
        addScore(state(user), score, true, typeName, System.currentTimeMillis());
    }

    /** Seeds (tests): the user signed in on each of the days before today, without the day's score. */
    public synchronized void signedBefore(Store.User user, int days) {
        SignState state = state(user);
        for (int i = 1; i <= days; i++) {
            SignLog log = new SignLog();
            log.id = store.nextId();
            log.uid = user.id;
            log.date = LocalDate.now().minusDays(i);
            log.dateKey = Integer.parseInt(log.date.format(DateTimeFormatter.BASIC_ISO_DATE));
            log.monthKey = log.dateKey / 100;
            log.createTime = log.date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            state.signs.put(log.date, log);
        }
    }

    @Override
    public void register(ReplacementServer server) {
        Store store = server.store;
        this.store = store;

        // The sign panel: total score, the streak in the current cycle, whether today is signed,
        // and the days of the cycle (score, voucher day, signed).
        server.on("sign/getSignInfo", request -> {
            Store.User user = request.user();
            SignState state = state(user);
            LocalDate today = LocalDate.now();
            boolean signedToday = state.signs.containsKey(today);
            int streak = streak(state, today);
            int seriesDays = signedToday ? cycleDay(streak) : streak % CYCLE;
            List<Map<String, Object>> detail = new ArrayList<>();
            for (int day = 1; day <= CYCLE; day++) {
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("days", day);
                sign.put("score", scoreOf(day));
                sign.put("signFlag", day <= seriesDays ? 1 : 0);
                sign.put("voucherFlag", Store.SIGN_VOUCHER_DAYS.contains(day) ? 1 : 0);
                sign.put("lineStatus", 0);
                detail.add(sign);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userTotalScores", state.score);
            info.put("seriesDays", seriesDays);
            info.put("todaySignFlag", signedToday ? 1 : 0);
            info.put("signDetail", detail);
            return info;
        });

        // Today's sign-in: once a day; adds the day's score, and on a voucher day of the cycle
        // grants a riding coupon.
        server.on("sign/sign", request -> {
            Store.User user = request.user();
            SignState state = state(user);
            LocalDate today = LocalDate.now();
            if (state.signs.containsKey(today)) {
                throw new ApiError(SIGNED_ALREADY, "今天已经签到过了");
            }
            long now = System.currentTimeMillis();
            SignLog log = new SignLog();
            log.id = store.nextId();
            log.uid = user.id;
            log.date = today;
            log.dateKey = Integer.parseInt(today.format(DateTimeFormatter.BASIC_ISO_DATE));
            log.monthKey = log.dateKey / 100;
            log.createTime = now;
            state.signs.put(today, log);
            int day = cycleDay(streak(state, today));
            int score = scoreOf(day);
            addScore(state, score, true, "签到奖励", now).sign = true;

            Map<String, Object> result = new LinkedHashMap<>();
            result.put("score", score);
            result.put("signDays", state.signs.size());
            int voucherIndex = Store.SIGN_VOUCHER_DAYS.indexOf(day);
            if (voucherIndex >= 0) {
                double amount = VOUCHER_AMOUNTS[Math.min(voucherIndex, VOUCHER_AMOUNTS.length - 1)];
                Store.Coupon coupon = store.grantCoupon(user.id, amount, VOUCHER_VALID_DAYS);
                store.postNotice(false, user.id, "签到奖励", "连续签到" + day + "天，获得"
                        + WalletEndpoints.text(amount) + "元骑行代金券", null, null, 1);
                log.grantFlag = 1;
                result.put("voucherFlag", 1);
                result.put("voucherAmount", amount);
                result.put("expireDate", day(coupon.expireTime));
            } else {
                result.put("voucherFlag", -1);
                result.put("voucherAmount", 0);
            }
            int next = 0;
            for (int voucherDay : Store.SIGN_VOUCHER_DAYS) {
                if (voucherDay > day) {
                    next = voucherDay - day;
                    break;
                }
            }
            if (next == 0) {
                // The cycle is complete: the first voucher day of the next one.
                next = Collections.min(Store.SIGN_VOUCHER_DAYS);
            }
            result.put("nextVoucherDay", next);
            return result;
        });

        // The user's score ledger, newest first.
        server.on("sign/getScoreRecords", request -> {
            Store.User user = request.user();
            List<ScoreRecord> records = new ArrayList<>(state(user).records);
            Collections.reverse(records);
            return WalletEndpoints.page(records, request.integer("offset", 0), request.integer("limit", 10));
        });

        // This week's (from Monday) sign scores of every user who signed, highest first.
        server.on("sign/getSignRank", request -> {
            request.user();
            long weekStart = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault())
                    .toInstant().toEpochMilli();
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map.Entry<Integer, SignState> entry : states.entrySet()) {
                int scores = 0;
                for (ScoreRecord record : entry.getValue().records) {
                    if (record.sign && record.time >= weekStart) {
                        scores += record.score;
                    }
                }
                Store.User other = store.userById(entry.getKey());
                if (scores > 0 && other != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", other.id);
                    row.put("nickName", other.nickName);
                    row.put("savatar", other.savatar);
                    row.put("scores", scores);
                    rank.add(row);
                }
            }
            rank.sort((a, b) -> (Integer) b.get("scores") - (Integer) a.get("scores"));
            return rank;
        });

        // The user's sign-ins of a month: monthDay is yyyyMM or a day yyyyMMdd of it; 0 = now.
        server.on("sign/getMonthSignLog", request -> {
            Store.User user = request.user();
            int monthDay = request.integer("monthDay", 0);
            int month = monthDay > 999999 ? monthDay / 100 : monthDay;
            if (month == 0) {
                month = Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)) / 100;
            }
            List<SignLog> logs = new ArrayList<>();
            for (SignLog log : state(user).signs.values()) {
                if (log.monthKey == month) {
                    logs.add(log);
                }
            }
            return logs;
        });

        server.on("sign/getLotteryRules", request -> {
            Store.User user = request.user();
            Round round = todaysRound(state(user));
            Map<String, Object> rules = new LinkedHashMap<>();
            rules.put("lotteryOnceScore", LOTTERY_ONCE_SCORE);
            rules.put("lotteryOnceTimes", LOTTERY_ONCE_TIMES);
            rules.put("lotteryOnedayTimes", LOTTERY_ONEDAY_TIMES);
            rules.put("lotteryThisSkey", round == null ? null : round.skey);
            rules.put("lotteryThisTimes", round == null ? 0 : round.left);
            return rules;
        });

        // Starts a paid round: takes the score and opens LOTTERY_ONCE_TIMES draws under a new key.
        server.on("sign/getLotteryResult", request -> {
            Store.User user = request.user();
            SignState state = state(user);
            int roundsToday = 0;
            for (Round round : state.rounds) {
                if (round.date.equals(LocalDate.now())) {
                    roundsToday++;
                }
            }
            if (roundsToday >= LOTTERY_ONEDAY_TIMES) {
                throw new ApiError(LOTTERY_USED_UP, "您今日抽奖次数已用完,请明天再来哦~");
            }
            if (state.score < LOTTERY_ONCE_SCORE) {
                throw new ApiError(NOT_ENOUGH_SCORE, "您的积分不足，请继续坚持签到获得积分！");
            }
            addScore(state, LOTTERY_ONCE_SCORE, false, "积分抽奖", System.currentTimeMillis());
            Round round = new Round();
            round.skey = UUID.randomUUID().toString().replace("-", "");
            round.date = LocalDate.now();
            round.left = LOTTERY_ONCE_TIMES;
            state.rounds.add(round);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("skey", round.skey);
            return result;
        });

        // Draws one card of the round "skey"; coupons and red packets go to the user at once.
        server.on("sign/getLotteryCard", request -> {
            Store.User user = request.user();
            String skey = request.string("skey");
            Round round = null;
            for (Round each : state(user).rounds) {
                if (each.skey.equals(skey)) {
                    round = each;
                }
            }
            if (round == null || !round.date.equals(LocalDate.now())) {
                throw new ApiError(BAD_SKEY, "抽奖已失效，请重新抽奖");
            }
            if (round.left <= 0) {
                throw new ApiError(LOTTERY_USED_UP, "您今日抽奖次数已用完,请明天再来哦~");
            }
            round.left--;
            return drawCard(store, user);
        });
    }

    private Map<String, Object> drawCard(Store store, Store.User user) {
        int roll = random.nextInt(100);
        int type = roll < 20 ? 1 : roll < 60 ? 2 : roll < 80 ? 3 : 4;
        Map<String, Object> card = new LinkedHashMap<>();
        int id = store.nextId();
        card.put("id", id);
        card.put("cardType", type);
        card.put("cardOpenPic", "");
        switch (type) {
            case 1:
                card.put("cardTypeName", "广告卡");
                card.put("cardDesc", "精彩活动推荐");
                card.put("title", "造动运动季");
                card.put("cardSpic", "");
                card.put("cardH5Url", CARD_SITE + "?id=" + id);
                break;
            case 2: {
                String[] knowledge = KNOWLEDGE[random.nextInt(KNOWLEDGE.length)];
                card.put("cardTypeName", "知识卡");
                card.put("cardDesc", "运动小知识");
                card.put("title", knowledge[0]);
                card.put("content", knowledge[1]);
                break;
            }
            case 3: {
                double amount = 1 + random.nextInt(3);
                Store.Coupon coupon = store.grantCoupon(user.id, amount, VOUCHER_VALID_DAYS);
                card.put("cardTypeName", "代金券卡");
                card.put("cardDesc", "骑行代金券");
                card.put("amount", amount);
                card.put("expireDate", "有效期至" + day(coupon.expireTime));
                break;
            }
            default: {
                double amount = WalletEndpoints.money(0.1 + random.nextInt(91) / 100.0);
                Store.Wallet wallet = store.wallet(user.id);
                wallet.rewardBalance = WalletEndpoints.money(wallet.rewardBalance + amount);
                store.addTrade(user.id, true, "红包", amount, "积分抽奖红包");
                card.put("cardTypeName", "红包卡");
                card.put("cardDesc", "现金红包");
                card.put("amount", amount);
                break;
            }
        }
        return card;
    }

    private static ScoreRecord addScore(SignState state, int score, boolean gain, String typeName, long now) {
        state.score += gain ? score : -score;
        ScoreRecord record = new ScoreRecord();
        record.time = now;
        record.createTimeInfo = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).format(MINUTE);
        record.consumeFlag = gain ? 1 : 0;
        record.score = score;
        record.typeName = typeName;
        state.records.add(record);
        return record;
    }

    /** Today's paid round (the last one, used up or not), or null. */
    private static Round todaysRound(SignState state) {
        Round found = null;
        for (Round round : state.rounds) {
            if (round.date.equals(LocalDate.now())) {
                found = round;
            }
        }
        return found;
    }

    /** Unbroken sign-in days up to today (or up to yesterday when today is not signed yet). */
    private static int streak(SignState state, LocalDate today) {
        LocalDate day = state.signs.containsKey(today) ? today : today.minusDays(1);
        int streak = 0;
        while (state.signs.containsKey(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    /** The day (1..CYCLE) of the cycle that the streak's last day is. */
    private static int cycleDay(int streak) {
        return streak == 0 ? 0 : (streak - 1) % CYCLE + 1;
    }

    /** The score of a day of the cycle: 5, and 5 more from each voucher day reached. */
    static int scoreOf(int day) {
        int score = 5;
        for (int voucherDay : Store.SIGN_VOUCHER_DAYS) {
            if (day >= voucherDay) {
                score += 5;
            }
        }
        return score;
    }

    private static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(DAY);
    }
}
