/*
 * Part of the replacement server (see ReplacementServer): what every area shares, kept in memory:
 * the users, their login tokens and the SMS codes sent to each mobile.
 */
package com.ixnotia.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    /** A registered user. The field names are those the app's UserModel reads. */
    public static class User {
        public int id;
        public int uid;
        public String mobile;
        public transient String pwd;
        public String nickName;
        public String avatar;
        public String savatar;
        public int gender;
        public String generation;
        public String ryToken;
        public long birthday;
        public String constellation;
        public int height;
        public double weight;
        public double bmiData;
        public String bmiInfo;
        public String cityName;
        public String cityCode;
        /** The user's cover pictures (profile area keeps them; at most 3, one main). */
        public transient List<CoverPic> coverPics = new ArrayList<>();
        /** The id of the user whose invite code this user registered with (0: none). */
        public transient int inviterId;
    }

    /** A cover picture of a user, as the app's UserPicModel reads it; setFlag 1 = main cover. */
    public static class CoverPic {
        public int id;
        public String picUrl;
        public int setFlag;
    }

    /**
     * One piece of exercise of a user, kept by the area that records it and read by the others
     * (rankings, levels, summaries): type "riding" (riding area, key = the ride's idKey), "walk"
     * (walk area), "squat", "arm", "climbing" (simple sports). time = ms of the last update;
     * cal in kilocalories.
     */
    public static class Sport {
        public String type;
        public String key;
        public int uid;
        public long time;
        public int meters;
        public int minutes;
        public double cal;
        /** Sets/rounds (squat, arm) or other counts. */
        public int count;
    }

    private final List<Sport> sports = new ArrayList<>();

    /**
     * A notice of the message centre (message area lists them): system = a platform notice for
     * everyone (uid 0), else a "dynamic" notice for user uid. Any area may post one; type 1 = a
     * riding coupon notice (opens the coupon list). time = ms.
     */
    public static class Notice {
        public int id;
        public boolean system;
        public int uid;
        public String title;
        public String content;
        public String pic;
        public String url;
        public int type;
        public long time;
    }

    private final List<Notice> notices = new ArrayList<>();

    /**
     * The days of an unbroken sign-in streak that earn a riding voucher: home/getSignRewardDays
     * tells them to the app; signing in on such a day grants the voucher.
     */
    public static final List<Integer> SIGN_VOUCHER_DAYS = java.util.Collections.unmodifiableList(java.util.Arrays.asList(3, 7, 15));
    /** The members (user ids) of each IM group by group id: kept by the im area, read by rankings. */
    private final Map<Integer, List<Integer>> groupMembers = new HashMap<>();
    private int nextId = 1;

    /**
     * A user's money (wallet area shows it, tops it up and pays out; riding pays from it and puts
     * red packets into it), in yuan: balance, and rewardBalance (red packets). secretKey and
     * rewardSecretKey are the payment keys getBalance hands out; a payment from either balance
     * must bring the matching key.
     */
    public static class Wallet {
        public double balance;
        public double rewardBalance;
        public String secretKey;
        public String rewardSecretKey;
    }

    private final Map<Integer, Wallet> wallets = new HashMap<>();

    /**
     * One movement of a user's money, as the wallet's trade list shows it (field names as the
     * app's TradeDetailsModel reads them): incomeFlag 1 = money in, else out; createTime = ms.
     */
    public static class Trade {
        public int id;
        public transient int uid;
        public int incomeFlag;
        public String tradeTypeStr;
        public long createTime;
        public double tradeAmount;
        public String tradeStatusStr;
        public String tradeDesc;
    }

    private final List<Trade> trades = new ArrayList<>();

    /**
     * A riding coupon of a user (the voucher area lists them, riding payments redeem them; sign-in
     * rewards and riding cards grant them): amount in yuan, expireTime in ms, status 1 unused or
     * 2 used (an unused coupon past expireTime counts as expired, -2).
     */
    public static class Coupon {
        public int id;
        public int uid;
        public double amount;
        public long expireTime;
        public int status;
    }

    private final List<Coupon> coupons = new ArrayList<>();

    /**
     * A card a ride earned (the riding area's bindCard makes it and openCard opens it; a ride's
     * log lists them), with the field names the app's ZdCardInfoModel reads: zdCardType 1 ad,
     * 2 knowledge, 3 riding coupon, 4 red packet; status 0 not opened, 1 opened; amount (yuan)
     * and expireDate ("yyyy-MM-dd") for coupons and red packets. rideKey = the ride's idKey; the
     * walk area keeps the cards found with a treasure here too, under rideKey "walk-<point id>".
     */
    public static class RideCard {
        public int relationId;
        public transient String rideKey;
        public transient int uid;
        public int zdCardId;
        public int zdCardType;
        public int status;
        public String title;
        public String content;
        public String cardSpic;
        public String cardH5Url;
        public String cardTypeName;
        public String cardOpenPic;
        public String cardDesc;
        public double amount;
        public String expireDate;
        public String expireDateStr;
    }

    private final List<RideCard> rideCards = new ArrayList<>();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextCode = 1234;

    synchronized void clear() {
        users.clear();
        tokens.clear();
        codes.clear();
        sports.clear();
        groupMembers.clear();
        notices.clear();
        wallets.clear();
        trades.clear();
        coupons.clear();
        rideCards.clear();
    }

    /** Every card earned on a ride, oldest first. */
    public List<RideCard> rideCards() {
        return rideCards;
    }

    /** The wallet of user uid (empty, with fresh payment keys, on first use). */
    public Wallet wallet(int uid) {
        return wallets.computeIfAbsent(uid, id -> {
            Wallet wallet = new Wallet();
            wallet.secretKey = UUID.randomUUID().toString().replace("-", "");
            wallet.rewardSecretKey = UUID.randomUUID().toString().replace("-", "");
            return wallet;
        });
    }

    /** Records a movement of user uid's money (the caller changes the wallet itself). */
    public Trade addTrade(int uid, boolean income, String type, double amount, String desc) {
        Trade trade = new Trade();
        trade.id = nextId();
        trade.uid = uid;
        trade.incomeFlag = income ? 1 : 0;
        trade.tradeTypeStr = type;
        trade.createTime = System.currentTimeMillis();
        trade.tradeAmount = amount;
        trade.tradeStatusStr = "成功";
        trade.tradeDesc = desc;
        trades.add(trade);
        return trade;
    }

    /** Every trade, oldest first. */
    public List<Trade> trades() {
        return trades;
    }

    /** Gives user uid an unused riding coupon of amount yuan, valid for validDays days from now. */
    public Coupon grantCoupon(int uid, double amount, int validDays) {
        Coupon coupon = new Coupon();
        coupon.id = nextId();
        coupon.uid = uid;
        coupon.amount = amount;
        coupon.expireTime = System.currentTimeMillis() + validDays * 24L * 60 * 60 * 1000;
        coupon.status = 1;
        coupons.add(coupon);
        return coupon;
    }

    /** Every riding coupon, oldest first. */
    public List<Coupon> coupons() {
        return coupons;
    }

    /** Posts a notice (see Notice): system ones go to everyone, the others to user uid. */
    public Notice postNotice(boolean system, int uid, String title, String content, String pic, String url, int type) {
        Notice notice = new Notice();
        notice.id = nextId();
        notice.system = system;
        notice.uid = system ? 0 : uid;
        notice.title = title;
        notice.content = content;
        notice.pic = pic;
        notice.url = url;
        notice.type = type;
        notice.time = System.currentTimeMillis();
        notices.add(notice);
        return notice;
    }

    /** Every notice, oldest first. */
    public List<Notice> notices() {
        return notices;
    }

    /** A new id for a stored thing, unique in this store (pictures, records...). */
    public int nextId() {
        return nextId++;
    }

    /** Every exercise record, oldest first. */
    public List<Sport> sports() {
        return sports;
    }

    /** The record of this type under this key, made for uid (time = now) on first use. */
    public Sport sport(String type, String key, int uid) {
        for (Sport sport : sports) {
            if (sport.type.equals(type) && sport.key.equals(key)) {
                return sport;
            }
        }
        Sport sport = new Sport();
        sport.type = type;
        sport.key = key;
        sport.uid = uid;
        sport.time = System.currentTimeMillis();
        sports.add(sport);
        return sport;
    }

    /** The member ids of an IM group (a live list: the im area adds and removes members). */
    public List<Integer> groupMembers(int groupId) {
        return groupMembers.computeIfAbsent(groupId, id -> new ArrayList<>());
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userById(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public List<User> users() {
        return users;
    }

    /** Adds a user with this mobile and (MD5) password; ids count up from 10001. */
    public User addUser(String mobile, String pwd) {
        User user = new User();
        user.id = 10001 + users.size();
        user.uid = user.id;
        user.mobile = mobile;
        user.pwd = pwd;
        user.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        user.ryToken = String.valueOf(user.id);
        // No picture yet; the chat screens parse these as URIs, so they are never null.
        user.avatar = "";
        user.savatar = "";
        users.add(user);
        return user;
    }

    /** A new login token for the user; earlier tokens of the user stop working. */
    public String login(User user) {
        tokens.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes and keeps a new code for this mobile and channel (1 register, 2 reset password). */
    public String sendCode(String mobile, int channel) {
        String code = String.valueOf(nextCode++ % 9000 + 1000);
        codes.put(mobile + "#" + channel, code);
        return code;
    }

    /** The last code sent to this mobile on this channel, or null (tests read it as the SMS). */
    public String lastCode(String mobile, int channel) {
        return codes.get(mobile + "#" + channel);
    }

    public boolean checkCode(String mobile, int channel, String code) {
        return code != null && code.equals(codes.get(mobile + "#" + channel));
    }
}
