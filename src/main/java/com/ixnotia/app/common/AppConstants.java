/*
 * Groups the app's shared compile-time constants: string keys, fixed Chinese user-facing texts,
 * and a few int and boolean values. All are public static final, so other classes read them
 * without an instance. A key string pairs a writer with a reader; BrowserActivity, for example,
 * reads its launch extras under the browser and share keys below. Only the key's value is matched,
 * never the field name, so changing a value breaks any pairing with data stored or sent under the
 * old string.
 */
package com.ixnotia.app.common;

public class AppConstants {

    public static final String dailyDateKey = "dailyDate";
    /**
     * The value uses an underscore rather than the camel case used elsewhere, so a reader must
     * spell it exactly this way to match.
     */
    public static final String creditScoreKey = "credit_score";


    //update user info
    public static final String updateNicknameKey = "updateNickname";
    public static final String updateHeightKey = "updateHeight";
    public static final String updateWeightKey = "updateWeight";
    public static final String setUserInfoTypeKey = "setUserInfoType";

    //BrowserActivity
    public static final String browserTitleKey = "browserTitle";
    /**
     * BrowserActivity loads whatever URL string arrives under this key, or an empty string when
     * the extra is missing.
     */
    public static final String browserUrlKey = "browserUrl";
    /**
     * Read as a boolean that defaults to false; only when it is true does BrowserActivity build
     * its share popup and show the right-hand share button.
     */
    public static final String browserShareKey = "browserShare";
    /**
     * Read as an int that defaults to typeZero, then passed with the string under
     * shareRelationIdKey to the share popup's constructor.
     */
    public static final String shareTypeKey = "shareType";
    public static final String shareRelationIdKey = "shareRelationId";

    //check the pic
    public static final String imageInfoKey = "imageInfo";

    //riding
    public static final String deviceIdKey = "deviceId";
    public static final String deviceMacKey = "deviceMac";
    public static final String ridingLogIdKey = "ridingLogId";
    public static final String ridingTypeKey = "ridingType";
    public static final String ridingTimeKey = "ridingTime";
    public static final String ridingSchemeIdKey = "ridingSchemeId";
    public static final String ridingDeviceTitleKey = "ridingDeviceTitle";
    public static final String fromCustomerKey = "fromCustomer";
    public static final String bikeDeviceIdKey = "bikeDeviceId";
    public static final String ridingEndStateKey = "ridingEndState";
    public static final String getZdCardListKey = "getZdCardList";
    public static final String deviceDataKey = "deviceData";
    public static final String ridingCouponCanSelectKey = "ridingCouponCanSelect";
    public static final String amountKey = "amount";
    public static final boolean enabledFlag = true;
    public static final String redPacketAmountKey = "redPacketAmount";

    public static final String setMainCoverPicKey = "setMainCoverPic";
    public static final String coverMainCoverPicKey = "coverMainCoverPic";
    public static final String delCoverPicKey = "delCoverPic";

    //UpdatePersonCenterData
    public static final String coverPicUpdateCompleteKey = "coverPicUpdateComplete";
    public static final String updatePersonalCenterDataKey = "updatePersonalCenterData";
    public static final String updateContactsKey = "updateContacts";
    public static final String updateBlackListKey = "updateBlackList";

    public static final String squatDailyDataKey = "squatDailyData";
    public static final String liftArmDailyDataKey = "liftArmDailyData";

    // WeChat
    public static final String wxAppId = "YOUR_WX_APP_ID";
    public static final String wxAppSecret = "YOUR_WX_APP_SECRET";
    // QQ
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String qqAppKey = "YOUR_QQ_APP_KEY";

    public static final String thirdPartyAppId = "YOUR_APP_ID";
    public static final String thirdPartyAppKey = "YOUR_APP_KEY";

    public static final String inviteCodeKey = "inviteCode";
    public static final String isFirstUseKey = "isFirstUse";
    public static final String preLoginTimeKey = "preLoginTime";

    public static final String updateWalletKey = "updateWallet";
    public static final String withdrawLimitAmountKey = "withdrawLimitAmount";
    /**
     * Holds the same string as redPacketAmountKey, so both field names address one and the same
     * entry wherever they are used as keys.
     */
    public static final String walletRedPacketAmountKey = "redPacketAmount";
    public static final String withDrawFeeAmountKey = "withDrawFeeAmount";
    public static final String withDrawSecretKeyKey = "withDrawSecretKey";

    public static final String messageKey = "message";
    public static final String extrasKey = "extras";

    public static final String isReceiverPushKey = "isReceiverPush";

    /**
     * This is a plain int, not a key, and as a compile-time constant it is inlined into the
     * classes that use it, so changing it needs those classes recompiled too.
     */
    public static final int largeLimit = 1000000;


    public static final String pushTypeKey = "pushType";
    //cancel the push
    public static final String cancelNotifiKey = "cancelNotifi";


    public static final String checkUnReadMsgKey = "checkUnReadMsg";

    ///Image Crop
    public static final String cropImageModeKey = "cropImageMode";

    public static final String ridingCouponStatusKey = "ridingCouponStatus";

    // SPORTS
    public static final String simpleSportsTypeKey = "simpleSportsType";
    public static final String simpleSportsIdKey = "simpleSportsId";

    public static final String simpleSportsGroupNumKey = "simpleSportsGroupNum";// 组数
    public static final String simpleSportsCountKey = "simpleSportsCount"; //每组多少个
    public static final String simpleSportsUseTimeKey = "simpleSportsUseTime";//每个用时
    public static final String simpleSportsTotalUseTimeKey = "simpleSportsTotalUseTime";//总用时

    public static final String fromEditProfileKey = "fromEditProfile";
    public static final String fromWithDrawKey = "fromWithDraw";

    public static final String rankTypeKey = "rankType";
    public static final String homeTabTypeKey = "homeTabType";

    public static final String updateUserAvatarKey = "updateUserAvatar";
    public static final String updateUserNicknameKey = "updateUserNickname";

    public static final String ridingCouponInfoKey = "ridingCouponInfo";

    public static final String updateRankButtonKey = "updateRankButton";
    public static final String updateMessageButtonKey = "updateMessageButton";

    public static final String isSystemMessageKey = "isSystemMessage";

    public static final String updateRidingSchemeKey = "updateRidingScheme";

    public static final String wxPayResultKey = "wxPayResult";

    public static final String picIndexKey = "picIndex";

    public static final String changeNextPageKey = "changeNextPage";

    //Error Msg
    public static final String unknownErrorMessage = "抱歉!发生未知的错误，请稍后在试";
    /**
     * Together with the unknown-error text above, these labels read "today", "yesterday" and
     * Sunday through Saturday in short Chinese form; they are fixed in code rather than looked up
     * at run time.
     */
    public static final String todayLabel = "今天";
    public static final String yesterdayLabel = "昨天";
    public static final String sundayLabel = "周日";
    public static final String mondayLabel = "周一";
    public static final String tuesdayLabel = "周二";
    public static final String wednesdayLabel = "周三";
    public static final String thursdayLabel = "周四";
    public static final String fridayLabel = "周五";
    public static final String saturdayLabel = "周六";

    /**
     * Compare against these names rather than inferring a value from a name's position:
     * statusCodeFour holds 505050 while statusCodeFive holds 404040, so the values do not rise
     * with the names.
     */
    public static final int statusCodeOne = 101010;
    public static final int statusCodeTwo = 202020;
    public static final int statusCodeThree = 303030;
    public static final int statusCodeFour = 505050;
    public static final int statusCodeFive = 404040;
    public static final int statusCodeSix = 606060;
    public static final int statusCodeSeven = 707070;
    public static final int statusCodeEight = 808080;
    public static final int statusCodeNine = 909090;

    ///Hint Msg
    public static final String enterPasswordHint = "请输入密码";
    /**
     * Chinese prompts and notices that ask for the password or mobile number and report a failed
     * login, a sent verification code, a failed data load and a failed operation.
     */
    public static final String enterMobileHint = "请输入您的手机号";
    public static final String loginFailedMessage = "登录失败";
    public static final String verifyCodeSentMessage = "验证码已发送，请稍等";
    public static final String loadDataFailedMessage = "获取数据失败，请稍后再试";
    public static final String operationFailedMessage = "操作失败，请稍后再试";

    //daily rec
    public static final String preDateSquatKey = "preDateSquat";
    public static final String preDateLiftArmKey = "preDateLiftArm";

    //simple sports
    public static final String simpleSportsSecretSquatKey = "simpleSportsSecretSquat";
    public static final String simpleSportsSecretLiftArmKey = "simpleSportsSecretLiftArm";

    public static final String simpleSportsSmallImgKey = "simpleSportsSmallImg";
    public static final String simpleSportsBigImgKey = "simpleSportsBigImg";
    public static final String simpleSportsTotalGroupCountKey = "simpleSportsTotalGroupCount";
    public static final String simpleSportsGoalGroupCountKey = "simpleSportsGoalGroupCount";
    public static final String simpleSportsCountPreGroupKey = "simpleSportsCountPreGroup";
    /**
     * Small generic int codes; BrowserActivity falls back to typeZero as the share type when no
     * shareTypeKey extra is supplied.
     */
    public static final int typeZero = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;


    /**
     * These three values are short lowercase names without the Key suffix used by the other
     * values, so they must be matched exactly as spelled here.
     */
    public static final String pwdKey = "pwd";
    public static final String mobileKey = "mobile";
    public static final String verifycodeKey = "verifycode";

    public static final String schemeInfoKey = "schemeInfo";
    public static final String toUidKey = "toUid";
}
