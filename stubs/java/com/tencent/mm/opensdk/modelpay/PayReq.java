/* Stand-in for the WeChat pay SDK's PayReq (com.tencent.mm.opensdk.modelpay): the fields of an app-pay request. */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
