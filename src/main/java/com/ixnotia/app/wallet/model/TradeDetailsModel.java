package com.ixnotia.app.wallet.model;

/**
 * One trade of the wallet (top-up, payment, red packet, withdrawal).
 */
public class TradeDetailsModel {
    //1 收入，其他 支出
    private int incomeFlag;
    //交易类型
    private String tradeTypeStr;
    //交易时间
    private long createTime;
    //交易金额
    private double tradeAmount;
    //交易状态
    private String tradeStatusStr;
    //交易说明
    private String tradeDesc;

    public int getIncomeFlag() {
        return incomeFlag;
    }

    public String getTradeTypeStr() {
        return tradeTypeStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeStatusStr() {
        return tradeStatusStr;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }
}
