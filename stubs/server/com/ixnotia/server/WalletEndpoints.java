/*
 * Part of the replacement server (see ReplacementServer): the endpoints of the app's wallet area,
 * on the wallets and trades kept in Store: the balances and payment keys, top-up orders (Alipay and
 * WeChat: an order waits unpaid until the payment provider reports it paid on wallet/payNotify,
 * which no stand-in of the app ever does, so a top-up from the app stays unpaid), the trade list,
 * red-packet withdrawals to Alipay (the amount and the flat fee leave the red-packet balance and the
 * application waits for review), and frozen withdrawals: the amount is frozen at once and may be
 * paid out once enough friends registered with the user's invite code (Store.User.inviterId), or
 * given up, which returns it to the red-packet balance.
 */
package com.ixnotia.server;

import com.ixnotia.server.ReplacementServer.ApiError;
import com.ixnotia.server.ReplacementServer.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class WalletEndpoints implements ReplacementServer.Endpoints, ReplacementServer.Resettable {

    /** The only top-up product: money into the cash balance. */
    static final int PRODUCT_BALANCE = 1;
    /** Red-packet withdrawals: the smallest amount and the flat fee (yuan). */
    static final double MIN_WITHDRAW = 1.0;
    static final double WITHDRAW_FEE = 0.5;
    /** Frozen withdrawals: at most this much a day, paid out after this many invited friends. */
    static final double FROZEN_DAILY_LIMIT = 50.0;
    static final int UNLOCK_TARGET = 3;

    static final int BAD_AMOUNT = 3001;
    static final int BAD_KEY = 3002;
    static final int NOT_ENOUGH = 3003;
    static final int NOT_FOUND = 3004;
    static final int LOCKED = 3005;

    /** A top-up order; paid once the payment provider reported it. */
    static class Order {
        String orderNo;
        int uid;
        double amount;
        String channel;
        boolean paid;
        long time;
    }

    /** A withdrawal to Alipay, waiting for review. */
    static class Withdrawal {
        int id;
        int uid;
        double amount;
        double fee;
        String account;
        String realName;
        String status;
        long time;
    }

    /** A frozen withdrawal; field names as the app's FrozenInfoModel.FrozenData reads them. */
    static class Frozen {
        int id;
        /** 1 waiting for invites, 2 unlocked, 3 paid out (applied), -1 given up. */
        int status;
        int uid;
        Double frozenFee;
        Double frozenAmount;
        Double frozenTotalAmount;
        String secretKey;
        int unlockTarget;
        int currentCount;
        transient long time;
        /** Users registered before the application do not count as its invites. */
        transient int firstInviteeId;
        /** When each counted friend was first seen, by user id. */
        transient Map<Integer, Long> invitees = new LinkedHashMap<>();
        transient Store.Trade trade;
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Frozen> frozens = new ArrayList<>();
    private int nextOrder = 1;

    @Override
    public synchronized void reset() {
        orders.clear();
        withdrawals.clear();
        frozens.clear();
        nextOrder = 1;
    }

    /** The withdrawals to Alipay applied for, oldest first. */
    synchronized List<Withdrawal> withdrawals() {
        return withdrawals;
    }

    @Override
    public void register(ReplacementServer server) {
        Store store = server.store;

        server.on("wallet/getBalance", request -> {
            Store.User user = request.user();
            Store.Wallet wallet = store.wallet(user.id);
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("balance", money(wallet.balance));
            balance.put("rewardBalance", money(wallet.rewardBalance));
            long updateTime = 0;
            for (Store.Trade trade : store.trades()) {
                if (trade.uid == user.id) {
                    updateTime = Math.max(updateTime, trade.createTime);
                }
            }
            balance.put("updateTime", updateTime);
            balance.put("statusStr", "正常");
            balance.put("secretKey", wallet.secretKey);
            balance.put("rewardSecretKey", wallet.rewardSecretKey);
            return balance;
        });

        // A top-up by Alipay: the order waits unpaid; the answer is the order string the Alipay
        // SDK is given.
        server.on("wallet/createRecharge", request -> {
            Store.User user = request.user();
            if (request.integer("productCode", 0) != PRODUCT_BALANCE) {
                throw new ApiError(400, "不支持的充值产品");
            }
            Order order = newOrder(user, request, "alipay");
            String biz = "{\"out_trade_no\":\"" + order.orderNo + "\",\"total_amount\":\"" + text(order.amount)
                    + "\",\"subject\":\"余额充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String unsigned = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8"
                    + "&method=alipay.trade.app.pay&notify_url=http://127.0.0.1:" + ReplacementServer.PORT
                    + "/wallet/payNotify&sign_type=RSA2&timestamp="
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(order.time))
                    + "&version=1.0";
            return unsigned + "&sign=" + md5(unsigned);
        });

        // A top-up by WeChat: the order waits unpaid; the answer is what the WeChat SDK's PayReq
        // is built from.
        server.on("wallet/createWxPayOrder", request -> {
            Store.User user = request.user();
            Order order = newOrder(user, request, "wechat");
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("return_code", "SUCCESS");
            pay.put("mch_id", "1230000109");
            pay.put("prepay_id", "wx" + order.orderNo);
            pay.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(order.time / 1000));
            pay.put("sign", md5("mch_id=1230000109&nonce_str=" + pay.get("nonce_str") + "&prepay_id="
                    + pay.get("prepay_id") + "&timestamp=" + pay.get("timestamp")).toUpperCase(Locale.ROOT));
            return pay;
        });

        // The payment provider's notice that an order was paid (Alipay's notify_url, WeChat's pay
        // result): the amount goes into the balance, once. The app never calls it.
        server.on("wallet/payNotify", request -> {
            String orderNo = request.required("orderNo");
            if (orderNo.startsWith("wx")) {
                orderNo = orderNo.substring(2);
            }
            Order order = orders.get(orderNo);
            if (order == null) {
                throw new ApiError(NOT_FOUND, "订单不存在");
            }
            if (!order.paid) {
                order.paid = true;
                Store.Wallet wallet = store.wallet(order.uid);
                wallet.balance = money(wallet.balance + order.amount);
                store.addTrade(order.uid, true, "充值", order.amount,
                        ("alipay".equals(order.channel) ? "支付宝" : "微信") + "充值");
            }
            return null;
        });

        server.on("wallet/getRedPacketRule", request -> {
            request.user();
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("minWithdraw", MIN_WITHDRAW);
            rule.put("fee", WITHDRAW_FEE);
            return rule;
        });

        // The user's trades, newest first, one page of limit from offset.
        server.on("wallet/getTradeDetails", request -> {
            Store.User user = request.user();
            List<Store.Trade> mine = new ArrayList<>();
            for (Store.Trade trade : store.trades()) {
                if (trade.uid == user.id) {
                    mine.add(0, trade);
                }
            }
            return page(mine, request.integer("offset", 0), request.integer("limit", 10));
        });

        // A withdrawal of the red-packet balance to Alipay: amount and fee leave the balance now,
        // the application waits for review.
        server.on("wallet/withdraw", request -> {
            Store.User user = request.user();
            Store.Wallet wallet = store.wallet(user.id);
            checkKey(wallet.rewardSecretKey, request.string("secretKey"));
            double amount = money(request.number("amount", 0));
            String account = request.required("withdrawAccount");
            String realName = request.required("withdrawRealName");
            if (amount < MIN_WITHDRAW) {
                throw new ApiError(BAD_AMOUNT, "最低提现" + text(MIN_WITHDRAW) + "元");
            }
            if (amount + WITHDRAW_FEE > wallet.rewardBalance + 0.000001) {
                throw new ApiError(NOT_ENOUGH, "红包余额不足以支付提现金额和手续费");
            }
            wallet.rewardBalance = money(wallet.rewardBalance - amount - WITHDRAW_FEE);
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.id = store.nextId();
            withdrawal.uid = user.id;
            withdrawal.amount = amount;
            withdrawal.fee = WITHDRAW_FEE;
            withdrawal.account = account;
            withdrawal.realName = realName;
            withdrawal.status = "审核中";
            withdrawal.time = System.currentTimeMillis();
            withdrawals.add(withdrawal);
            Store.Trade trade = store.addTrade(user.id, false, "提现", money(amount + WITHDRAW_FEE),
                    "红包提现至支付宝" + account + "（含手续费" + text(WITHDRAW_FEE) + "元）");
            trade.tradeStatusStr = "审核中";
            return null;
        });

        // Freezes amount (and the fee) of the red-packet balance for a withdrawal that opens once
        // UNLOCK_TARGET friends registered with the user's invite code.
        server.on("wallet/applyWithdraw", request -> {
            Store.User user = request.user();
            Store.Wallet wallet = store.wallet(user.id);
            checkKey(wallet.rewardSecretKey, request.string("secretKey"));
            double amount = money(request.number("amount", 0));
            if (amount <= 0) {
                throw new ApiError(BAD_AMOUNT, "请输入提现金额");
            }
            double today = 0;
            long dayStart = dayStart(System.currentTimeMillis());
            for (Frozen frozen : frozens) {
                if (frozen.uid == user.id && frozen.status != -1 && frozen.time >= dayStart) {
                    today += frozen.frozenAmount;
                }
            }
            if (today + amount > FROZEN_DAILY_LIMIT + 0.000001) {
                throw new ApiError(BAD_AMOUNT, "单日最高提现" + text(FROZEN_DAILY_LIMIT) + "元");
            }
            if (amount + WITHDRAW_FEE > wallet.rewardBalance + 0.000001) {
                throw new ApiError(NOT_ENOUGH, "红包余额不足以支付手续费");
            }
            wallet.rewardBalance = money(wallet.rewardBalance - amount - WITHDRAW_FEE);
            Frozen frozen = new Frozen();
            frozen.id = store.nextId();
            frozen.status = 1;
            frozen.uid = user.id;
            frozen.frozenFee = WITHDRAW_FEE;
            frozen.frozenAmount = amount;
            frozen.frozenTotalAmount = money(amount + WITHDRAW_FEE);
            frozen.secretKey = UUID.randomUUID().toString().replace("-", "");
            frozen.unlockTarget = UNLOCK_TARGET;
            frozen.time = System.currentTimeMillis();
            int lastId = 0;
            for (Store.User other : store.users()) {
                lastId = Math.max(lastId, other.id);
            }
            frozen.firstInviteeId = lastId + 1;
            frozen.trade = store.addTrade(user.id, false, "提现", frozen.frozenTotalAmount,
                    "红包提现（冻结，邀请" + UNLOCK_TARGET + "位好友后可提现）");
            frozen.trade.tradeStatusStr = "冻结中";
            frozens.add(frozen);
            return frozenInfo(store, frozen);
        });

        // Pays a frozen amount out to Alipay, once its invites are complete.
        server.on("wallet/withdrawFrozen", request -> {
            Store.User user = request.user();
            Frozen frozen = activeFrozen(store, user, request);
            String account = request.required("withdrawAccount");
            String realName = request.required("withdrawRealName");
            if (frozen.status != 2) {
                throw new ApiError(LOCKED, "还需邀请" + (frozen.unlockTarget - frozen.currentCount) + "位好友注册才能提现");
            }
            frozen.status = 3;
            Withdrawal withdrawal = new Withdrawal();
            withdrawal.id = store.nextId();
            withdrawal.uid = user.id;
            withdrawal.amount = frozen.frozenAmount;
            withdrawal.fee = frozen.frozenFee;
            withdrawal.account = account;
            withdrawal.realName = realName;
            withdrawal.status = "审核中";
            withdrawal.time = System.currentTimeMillis();
            withdrawals.add(withdrawal);
            frozen.trade.tradeStatusStr = "审核中";
            frozen.trade.tradeDesc = "红包提现至支付宝" + account + "（含手续费" + text(frozen.frozenFee) + "元）";
            return null;
        });

        // Gives a frozen withdrawal up: the frozen money returns to the red-packet balance.
        server.on("wallet/giveUpWithdraw", request -> {
            Store.User user = request.user();
            Frozen frozen = activeFrozen(store, user, request);
            frozen.status = -1;
            Store.Wallet wallet = store.wallet(user.id);
            wallet.rewardBalance = money(wallet.rewardBalance + frozen.frozenTotalAmount);
            frozen.trade.tradeStatusStr = "已取消";
            store.addTrade(user.id, true, "退回", frozen.frozenTotalAmount, "放弃提现，冻结金额退回红包");
            return null;
        });
    }

    private Order newOrder(Store.User user, Request request, String channel) throws ApiError {
        double amount = money(request.number("amount", 0));
        if (amount <= 0) {
            throw new ApiError(BAD_AMOUNT, "充值金额不正确");
        }
        Order order = new Order();
        order.orderNo = String.format(Locale.ROOT, "R%d%04d", System.currentTimeMillis(), nextOrder++);
        order.uid = user.id;
        order.amount = amount;
        order.channel = channel;
        order.time = System.currentTimeMillis();
        orders.put(order.orderNo, order);
        return order;
    }

    /** The user's frozen withdrawal "frozenId", still open, whose key came with the request. */
    private Frozen activeFrozen(Store store, Store.User user, Request request) throws ApiError {
        int id = request.integer("frozenId", 0);
        for (Frozen frozen : frozens) {
            if (frozen.id == id && frozen.uid == user.id) {
                if (frozen.status != 1 && frozen.status != 2) {
                    throw new ApiError(NOT_FOUND, "该提现申请已结束");
                }
                checkKey(frozen.secretKey, request.string("secretKey"));
                update(store, frozen);
                return frozen;
            }
        }
        throw new ApiError(NOT_FOUND, "提现申请不存在");
    }

    /** Counts the friends who registered with the user's invite code since the application. */
    private static void update(Store store, Frozen frozen) {
        for (Store.User other : store.users()) {
            if (other.inviterId == frozen.uid && other.id >= frozen.firstInviteeId
                    && !frozen.invitees.containsKey(other.id)) {
                frozen.invitees.put(other.id, System.currentTimeMillis());
            }
        }
        frozen.currentCount = frozen.invitees.size();
        if (frozen.status == 1 && frozen.currentCount >= frozen.unlockTarget) {
            frozen.status = 2;
        }
    }

    /** A frozen withdrawal as the app's FrozenInfoModel reads it. */
    private static Map<String, Object> frozenInfo(Store store, Frozen frozen) {
        update(store, frozen);
        List<Map<String, Object>> invited = new ArrayList<>();
        for (Map.Entry<Integer, Long> invitee : frozen.invitees.entrySet()) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("inviteToUser", invitee.getKey());
            Store.User friend = store.userById(invitee.getKey());
            info.put("nickName", friend == null ? "" : friend.nickName);
            info.put("createTime", invitee.getValue());
            invited.add(info);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("inviteUserList", invited);
        model.put("withdrawFrozenData", frozen);
        return model;
    }

    private static void checkKey(String expected, String given) throws ApiError {
        if (given == null || !given.equals(expected)) {
            throw new ApiError(BAD_KEY, "提现密钥已失效，请刷新后重试");
        }
    }

    /** One page of a list, as the app's ListModel reads it. */
    static Map<String, Object> page(List<?> all, int offset, int limit) {
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, offset); i < all.size() && list.size() < Math.max(0, limit); i++) {
            list.add(all.get(i));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("thisCount", list.size());
        page.put("totalCount", all.size());
        return page;
    }

    /** Yuan rounded to the fen. */
    static double money(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String text(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
