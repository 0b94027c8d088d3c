/*
 * Retrofit interface that lists the server's endpoints, grouped by feature. Every method is a POST
 * whose path is resolved against the base URL of the service that ApiServiceFactory builds, and
 * returns a Call that sends nothing until it is enqueued or executed. Each answer is wrapped in
 * Result<T>, where T is a model, a List, a ListModel, a Map, a String or an untyped Object. Three
 * methods (submitFaultReport, uploadAvatar and uploadCoverPic) send multipart form parts instead
 * of a JSON body.
 */
package com.ixnotia.app.network;

import com.ixnotia.app.citypicker.model.ProvinceCity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's endpoints. Parameters go as a JSON object in the body; the answer is a Result.
 */
public interface ApiService {

    // citypicker
    @POST("region/list")
    Call<Result<List<ProvinceCity>>> getProvinceCities(@Body Map<String, Object> params);

    // auth
    @POST("auth/login")
    Call<Result<com.ixnotia.app.auth.model.AuthModel>> login(@Body Map<String, Object> params);

    /**
     * Answers with the same AuthModel type as login and register, so one handler can serve all
     * three.
     */
    @POST("auth/loginByToken")
    Call<Result<com.ixnotia.app.auth.model.AuthModel>> loginByToken(@Body Map<String, Object> params);

    /**
     * Also answers with AuthModel, which lets a new account go down the same handling path as a
     * login.
     */
    @POST("auth/register")
    Call<Result<com.ixnotia.app.auth.model.AuthModel>> register(@Body Map<String, Object> params);

    /**
     * The payload is declared as Object, so no typed data is read from it; only the Result
     * wrapper's own fields are typed.
     */
    @POST("auth/sendCode")
    Call<Result<Object>> sendCode(@Body Map<String, Object> params);

    /**
     * Same untyped Object payload as sendCode.
     */
    @POST("auth/sendCodeByChannel")
    Call<Result<Object>> sendCodeByChannel(@Body Map<String, Object> params);

    /**
     * Untyped payload; callers get only what the Result wrapper itself carries.
     */
    @POST("auth/verifyCode")
    Call<Result<Object>> verifyCode(@Body Map<String, Object> params);

    /**
     * Untyped payload, like the other auth calls that return nothing specific.
     */
    @POST("auth/resetPassword")
    Call<Result<Object>> resetPassword(@Body Map<String, Object> params);

    /**
     * Untyped payload; any data the server sends comes back as whatever the converter makes of a
     * bare Object.
     */
    @POST("auth/updateProfile")
    Call<Result<Object>> updateProfile(@Body Map<String, Object> params);

    // home
    @POST("home/getSignRewardDays")
    Call<Result<List<Integer>>> getSignRewardDays(@Body Map<String, Object> params);

    // setting
    @POST("setting/updatePwd")
    Call<Result<Object>> updatePwd(@Body Map<String, Object> params);

    /**
     * Untyped payload.
     */
    @POST("setting/feedback")
    Call<Result<Object>> feedback(@Body Map<String, Object> params);

    /**
     * Untyped payload.
     */
    @POST("setting/logout")
    Call<Result<Object>> logout(@Body Map<String, Object> params);

    // share
    @POST("share/getInviteReward")
    Call<Result<com.ixnotia.app.share.model.InviteRewardModel>> getInviteReward(@Body Map<String, Object> params);

    /**
     * Answers with the same ShareModel type as getRelationShareInfo.
     */
    @POST("share/getShareInfo")
    Call<Result<com.ixnotia.app.share.model.ShareModel>> getShareInfo(@Body Map<String, Object> params);

    /**
     * Shares ShareModel with getShareInfo, so both answers can go to the same share code.
     */
    @POST("share/getRelationShareInfo")
    Call<Result<com.ixnotia.app.share.model.ShareModel>> getRelationShareInfo(@Body Map<String, Object> params);

    // riding
    @POST("riding/getRidingSchemes")
    Call<Result<List<com.ixnotia.app.home.model.RidingSchemeModel>>> getRidingSchemes(@Body Map<String, Object> params);

    /**
     * Single DeviceInfoModel, not a list.
     */
    @POST("riding/getDeviceInfo")
    Call<Result<com.ixnotia.app.riding.model.DeviceInfoModel>> getDeviceInfo(@Body Map<String, Object> params);

    /**
     * A bare List, not a ListModel.
     */
    @POST("riding/getPayModes")
    Call<Result<List<com.ixnotia.app.riding.model.PayModeModel>>> getPayModes(@Body Map<String, Object> params);

    /**
     * This and the next four payment calls all answer with PayResultModel, so one handler can
     * serve them.
     */
    @POST("riding/pay")
    Call<Result<com.ixnotia.app.riding.model.PayResultModel>> pay(@Body Map<String, Object> params);

    /**
     * Same PayResultModel answer as pay.
     */
    @POST("riding/getPayInfo")
    Call<Result<com.ixnotia.app.riding.model.PayResultModel>> getPayInfo(@Body Map<String, Object> params);

    /**
     * Same PayResultModel answer as pay.
     */
    @POST("riding/getPayInfoBySecretKey")
    Call<Result<com.ixnotia.app.riding.model.PayResultModel>> getPayInfoBySecretKey(@Body Map<String, Object> params);

    /**
     * Same PayResultModel answer as pay.
     */
    @POST("riding/payBySecretKey")
    Call<Result<com.ixnotia.app.riding.model.PayResultModel>> payBySecretKey(@Body Map<String, Object> params);

    /**
     * Same PayResultModel answer as pay.
     */
    @POST("riding/payByVoucher")
    Call<Result<com.ixnotia.app.riding.model.PayResultModel>> payByVoucher(@Body Map<String, Object> params);

    /**
     * A bare List of DeviceDragModel.
     */
    @POST("riding/getDeviceDrags")
    Call<Result<List<com.ixnotia.app.riding.model.DeviceDragModel>>> getDeviceDrags(@Body Map<String, Object> params);

    /**
     * A bare List of ZdCardModel.
     */
    @POST("riding/getZdCards")
    Call<Result<List<com.ixnotia.app.riding.model.ZdCardModel>>> getZdCards(@Body Map<String, Object> params);

    /**
     * The payload is a Map<String, Object>, so callers read its entries by key and cast the values
     * themselves.
     */
    @POST("riding/bindCard")
    Call<Result<Map<String, Object>>> bindCard(@Body Map<String, Object> params);

    /**
     * Answers with OpenCardResultModel.
     */
    @POST("riding/openCard")
    Call<Result<com.ixnotia.app.riding.model.OpenCardResultModel>> openCard(@Body Map<String, Object> params);

    /**
     * Answers with RidingUpdateResult.
     */
    @POST("riding/updateRiding")
    Call<Result<com.ixnotia.app.riding.model.RidingUpdateResult>> updateRiding(@Body Map<String, Object> params);

    /**
     * The payload is a Map<String, Object> with no model class; callers read keys by name.
     */
    @POST("riding/getDetail")
    Call<Result<Map<String, Object>>> getDetail(@Body Map<String, Object> params);

    /**
     * A bare List of FaultReasonModel.
     */
    @POST("riding/getFaultReasons")
    Call<Result<List<com.ixnotia.app.riding.model.FaultReasonModel>>> getFaultReasons(@Body Map<String, Object> params);

    @retrofit2.http.Multipart
    @POST("riding/submitFaultReport")
    Call<Result<Object>> submitFaultReport(@retrofit2.http.PartMap Map<String, okhttp3.RequestBody> params,
                                           @retrofit2.http.Part List<okhttp3.MultipartBody.Part> files);

    // ad
    @POST("ad/getAdList")
    Call<Result<List<com.ixnotia.app.ad.model.AdModel>>> getAdList(@Body Map<String, Object> params);

    /**
     * A single AdModel, the same type that getAdList returns a List of.
     */
    @POST("ad/getAdDetail")
    Call<Result<com.ixnotia.app.ad.model.AdModel>> getAdDetail(@Body Map<String, Object> params);

    // voucher
    @POST("voucher/getRidingCoupons")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.voucher.model.RidingCouponModel>>> getRidingCoupons(@Body Map<String, Object> params);

    // walk
    @POST("walk/getNearPoints")
    Call<Result<com.ixnotia.app.walk.model.NearPointsModel>> getNearPoints(@Body Map<String, Object> params);

    /**
     * Same NearPointsModel answer as getNearPoints.
     */
    @POST("walk/getNearPointsEncoded")
    Call<Result<com.ixnotia.app.walk.model.NearPointsModel>> getNearPointsEncoded(@Body Map<String, Object> params);

    /**
     * Same LockPointModel answer as lockPoint.
     */
    @POST("walk/lockPointWithData")
    Call<Result<com.ixnotia.app.walk.model.LockPointModel>> lockPointWithData(@Body Map<String, Object> params);

    /**
     * Untyped payload, while unlockPoint returns an UnlockPointModel.
     */
    @POST("walk/unlockPointById")
    Call<Result<Object>> unlockPointById(@Body Map<String, Object> params);

    /**
     * Same GainRewardModel answer as gainReward.
     */
    @POST("walk/gainRewardById")
    Call<Result<com.ixnotia.app.walk.model.GainRewardModel>> gainRewardById(@Body Map<String, Object> params);

    /**
     * Single PointModel.
     */
    @POST("walk/getPointInfo")
    Call<Result<com.ixnotia.app.walk.model.PointModel>> getPointInfo(@Body Map<String, Object> params);

    /**
     * A bare List of AreaModel.
     */
    @POST("walk/getServiceArea")
    Call<Result<List<com.ixnotia.app.walk.model.AreaModel>>> getServiceArea(@Body Map<String, Object> params);

    /**
     * Answers with PointsModel.
     */
    @POST("walk/getPoints")
    Call<Result<com.ixnotia.app.walk.model.PointsModel>> getPoints(@Body Map<String, Object> params);

    /**
     * Answers with LockPointModel.
     */
    @POST("walk/lockPoint")
    Call<Result<com.ixnotia.app.walk.model.LockPointModel>> lockPoint(@Body Map<String, Object> params);

    /**
     * Answers with UnlockPointModel.
     */
    @POST("walk/unlockPoint")
    Call<Result<com.ixnotia.app.walk.model.UnlockPointModel>> unlockPoint(@Body Map<String, Object> params);

    /**
     * Answers with GainRewardModel.
     */
    @POST("walk/gainReward")
    Call<Result<com.ixnotia.app.walk.model.GainRewardModel>> gainReward(@Body Map<String, Object> params);

    /**
     * Answers with a single PointModel.
     */
    @POST("walk/getPointDetail")
    Call<Result<com.ixnotia.app.walk.model.PointModel>> getPointDetail(@Body Map<String, Object> params);

    @POST("walk/getPointList")
    Call<Result<com.ixnotia.app.walk.model.PointModel>> getPointList(@Body Map<String, Object> params);

    /**
     * Raw Map type: keys and values are unchecked, so every read needs a cast.
     */
    @POST("walk/getConfig")
    Call<Result<Map>> getConfig(@Body Map<String, Object> params);

    /**
     * Same ListModel<TreasureModel> answer as getTreasureZdCards, so one list can show either.
     */
    @POST("walk/getTreasureRedPackets")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.walk.model.TreasureModel>>> getTreasureRedPackets(@Body Map<String, Object> params);

    /**
     * Same ListModel<TreasureModel> answer as getTreasureRedPackets.
     */
    @POST("walk/getTreasureZdCards")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.walk.model.TreasureModel>>> getTreasureZdCards(@Body Map<String, Object> params);


    // statistics
    @POST("statistics/getUserRidingInfo")
    Call<Result<com.ixnotia.app.statistics.model.UserRidingInfoModel>> getUserRidingInfo(@Body Map<String, Object> params);

    /**
     * A bare List of RidingDataModel.
     */
    @POST("statistics/getRidingData")
    Call<Result<List<com.ixnotia.app.statistics.model.RidingDataModel>>> getRidingData(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel rather than a bare List, unlike getRidingData.
     */
    @POST("statistics/getRidingLogs")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.statistics.model.RidingLogModel>>> getRidingLogs(@Body Map<String, Object> params);

    /**
     * The same ZdCardInfoModel type that getRouteZdCards and openZdCard return.
     */
    @POST("statistics/getZdCardInfo")
    Call<Result<List<com.ixnotia.app.statistics.model.ZdCardInfoModel>>> getZdCardInfo(@Body Map<String, Object> params);

    /**
     * Answers with SimpleSportStatisticsModel.
     */
    @POST("statistics/getSimpleSportStatistics")
    Call<Result<com.ixnotia.app.statistics.model.SimpleSportStatisticsModel>> getSimpleSportStatistics(@Body Map<String, Object> params);

    /**
     * A bare List of SimpleSportsDataModel.
     */
    @POST("statistics/getSimpleSportsData")
    Call<Result<List<com.ixnotia.app.statistics.model.SimpleSportsDataModel>>> getSimpleSportsData(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("statistics/getSimpleSportsLogs")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.statistics.model.SimpleSportsLogModel>>> getSimpleSportsLogs(@Body Map<String, Object> params);

    /**
     * Answers with WalkStatisticsDataModel.
     */
    @POST("statistics/getWalkStatistics")
    Call<Result<com.ixnotia.app.statistics.model.WalkStatisticsDataModel>> getWalkStatistics(@Body Map<String, Object> params);

    /**
     * A bare List of WalkChartModel.
     */
    @POST("statistics/getWalkData")
    Call<Result<List<com.ixnotia.app.statistics.model.WalkChartModel>>> getWalkData(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("statistics/getWalkLogs")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.statistics.model.WalkLogModel>>> getWalkLogs(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("statistics/getRouteLogs")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.statistics.model.RouteLogListModel>>> getRouteLogs(@Body Map<String, Object> params);

    /**
     * Answers with RouteDataModel from the walk model package.
     */
    @POST("statistics/getRouteData")
    Call<Result<com.ixnotia.app.walk.model.RouteDataModel>> getRouteData(@Body Map<String, Object> params);

    /**
     * Same List<ZdCardInfoModel> type as getZdCardInfo.
     */
    @POST("statistics/getRouteZdCards")
    Call<Result<List<com.ixnotia.app.statistics.model.ZdCardInfoModel>>> getRouteZdCards(@Body Map<String, Object> params);

    /**
     * A single ZdCardInfoModel.
     */
    @POST("statistics/openZdCard")
    Call<Result<com.ixnotia.app.statistics.model.ZdCardInfoModel>> openZdCard(@Body Map<String, Object> params);


    // wallet
    @POST("wallet/getBalance")
    Call<Result<com.ixnotia.app.wallet.model.BalanceModel>> getBalance(@Body Map<String, Object> params);

    /**
     * The payload is a plain String.
     */
    @POST("wallet/createRecharge")
    Call<Result<String>> createRecharge(@Body Map<String, Object> params);

    /**
     * Answers with WXPayRequsetModel.
     */
    @POST("wallet/createWxPayOrder")
    Call<Result<com.ixnotia.app.common.model.WXPayRequsetModel>> createWxPayOrder(@Body Map<String, Object> params);

    /**
     * Answers with RedPacketRuleModel.
     */
    @POST("wallet/getRedPacketRule")
    Call<Result<com.ixnotia.app.wallet.model.RedPacketRuleModel>> getRedPacketRule(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("wallet/getTradeDetails")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.wallet.model.TradeDetailsModel>>> getTradeDetails(@Body Map<String, Object> params);

    /**
     * Untyped payload.
     */
    @POST("wallet/withdraw")
    Call<Result<Object>> withdraw(@Body Map<String, Object> params);

    /**
     * Answers with FrozenInfoModel, while withdraw returns an untyped Object.
     */
    @POST("wallet/applyWithdraw")
    Call<Result<com.ixnotia.app.wallet.model.FrozenInfoModel>> applyWithdraw(@Body Map<String, Object> params);

    /**
     * Untyped payload.
     */
    @POST("wallet/withdrawFrozen")
    Call<Result<Object>> withdrawFrozen(@Body Map<String, Object> params);

    /**
     * Untyped payload.
     */
    @POST("wallet/giveUpWithdraw")
    Call<Result<Object>> giveUpWithdraw(@Body Map<String, Object> params);

    // sign
    @POST("sign/getSignInfo")
    Call<Result<com.ixnotia.app.sign.model.SignInfoModel>> getSignInfo(@Body Map<String, Object> params);

    /**
     * Answers with SignResult.
     */
    @POST("sign/sign")
    Call<Result<com.ixnotia.app.sign.model.SignResult>> sign(@Body Map<String, Object> params);

    /**
     * Answers with LotteryRulesModel.
     */
    @POST("sign/getLotteryRules")
    Call<Result<com.ixnotia.app.sign.model.LotteryRulesModel>> getLotteryRules(@Body Map<String, Object> params);

    /**
     * Answers with LotteryResultModel.
     */
    @POST("sign/getLotteryResult")
    Call<Result<com.ixnotia.app.sign.model.LotteryResultModel>> getLotteryResult(@Body Map<String, Object> params);

    /**
     * Answers with LotteryCardModel.
     */
    @POST("sign/getLotteryCard")
    Call<Result<com.ixnotia.app.sign.model.LotteryCardModel>> getLotteryCard(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("sign/getScoreRecords")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.sign.model.ScoreRecordModel>>> getScoreRecords(@Body Map<String, Object> params);

    /**
     * A bare List of SignRankModel.
     */
    @POST("sign/getSignRank")
    Call<Result<List<com.ixnotia.app.sign.model.SignRankModel>>> getSignRank(@Body Map<String, Object> params);

    /**
     * A bare List of MonthSignLogModel.
     */
    @POST("sign/getMonthSignLog")
    Call<Result<List<com.ixnotia.app.sign.model.MonthSignLogModel>>> getMonthSignLog(@Body Map<String, Object> params);

    // simplesports
    @POST("simplesports/getSimpleSportsDailyData")
    Call<Result<Map<String, Object>>> getSimpleSportsDailyData(@Body Map<String, Object> params);

    /**
     * The payload is a Map<String, Object> with no model class, like getSimpleSportsDailyData.
     */
    @POST("simplesports/getSimpleSportsAmount")
    Call<Result<Map<String, Object>>> getSimpleSportsAmount(@Body Map<String, Object> params);

    /**
     * Answers with UpdateDataResultModel.
     */
    @POST("simplesports/uploadSimpleSportsData")
    Call<Result<com.ixnotia.app.simplesports.model.UpdateDataResultModel>> uploadSimpleSportsData(@Body Map<String, Object> params);

    /**
     * Answers with UserClimbingDataModel.
     */
    @POST("simplesports/getUserClimbingData")
    Call<Result<com.ixnotia.app.simplesports.model.UserClimbingDataModel>> getUserClimbingData(@Body Map<String, Object> params);

    /**
     * Answers with UserSportsLocationModel.
     */
    @POST("simplesports/getSportsLocation")
    Call<Result<com.ixnotia.app.simplesports.model.UserSportsLocationModel>> getSportsLocation(@Body Map<String, Object> params);

    // scores

    // activites

    // im
    @POST("im/getBlacklist")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.common.model.UserModel>>> getBlacklist(@Body Map<String, Object> params);

    /**
     * The payload is a plain String, as in the other im calls that change a relation.
     */
    @POST("im/addBlacklist")
    Call<Result<String>> addBlacklist(@Body Map<String, Object> params);

    /**
     * The payload is a plain String.
     */
    @POST("im/removeBlacklist")
    Call<Result<String>> removeBlacklist(@Body Map<String, Object> params);

    /**
     * The same ListModel<UserModel> type as getBlacklist and getGroupMemberList.
     */
    @POST("im/getFriendList")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.common.model.UserModel>>> getFriendList(@Body Map<String, Object> params);

    /**
     * The payload is a plain String.
     */
    @POST("im/addFriend")
    Call<Result<String>> addFriend(@Body Map<String, Object> params);

    /**
     * The payload is a plain String.
     */
    @POST("im/deleteFriend")
    Call<Result<String>> deleteFriend(@Body Map<String, Object> params);

    /**
     * Answers with GroupModel, while getGroupList uses GroupInfoModel.
     */
    @POST("im/getGroupInfo")
    Call<Result<com.ixnotia.app.im.model.GroupModel>> getGroupInfo(@Body Map<String, Object> params);

    /**
     * The payload is a plain String.
     */
    @POST("im/inviteGroupMember")
    Call<Result<String>> inviteGroupMember(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("im/getGroupList")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.im.model.GroupInfoModel>>> getGroupList(@Body Map<String, Object> params);

    /**
     * The same ListModel<UserModel> type as getFriendList.
     */
    @POST("im/getGroupMemberList")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.common.model.UserModel>>> getGroupMemberList(@Body Map<String, Object> params);

    /**
     * A single UserModel.
     */
    @POST("im/getUserInfo")
    Call<Result<com.ixnotia.app.common.model.UserModel>> getUserInfo(@Body Map<String, Object> params);

    // message
    @POST("message/getSystemMessages")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.message.model.SystemMessageModel>>> getSystemMessages(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("message/getDynamicMessages")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.message.model.DynamicMessageModel>>> getDynamicMessages(@Body Map<String, Object> params);

    // profile
    @retrofit2.http.Multipart
    @POST("profile/uploadAvatar")
    Call<Result<com.ixnotia.app.profile.model.AvatarResultModel>> uploadAvatar(
            @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> params,
            @retrofit2.http.Part okhttp3.MultipartBody.Part photo);

    /**
     * Answers with PersonalCenterModel.
     */
    @POST("profile/getPersonalCenter")
    Call<Result<com.ixnotia.app.profile.model.PersonalCenterModel>> getPersonalCenter(@Body Map<String, Object> params);

    /**
     * Multipart, like uploadAvatar. It answers with the same List<UserPicModel> as getCoverPics,
     * so callers can replace their whole picture list from the answer.
     */
    @retrofit2.http.Multipart
    @POST("profile/uploadCoverPic")
    Call<Result<List<com.ixnotia.app.profile.model.UserPicModel>>> uploadCoverPic(
            @retrofit2.http.PartMap Map<String, okhttp3.RequestBody> params,
            @retrofit2.http.Part okhttp3.MultipartBody.Part coverPic);

    /**
     * A bare List of UserPicModel.
     */
    @POST("profile/getCoverPics")
    Call<Result<List<com.ixnotia.app.profile.model.UserPicModel>>> getCoverPics(@Body Map<String, Object> params);

    /** Makes the picture "id" the main cover (there was none). */
    @POST("profile/getPicsById")
    Call<Result<List<com.ixnotia.app.profile.model.UserPicModel>>> getPicsById(@Body Map<String, Object> params);

    /** Makes the picture "id" the main cover in place of the current one (they swap places). */
    @POST("profile/getPicsByOwner")
    Call<Result<List<com.ixnotia.app.profile.model.UserPicModel>>> getPicsByOwner(@Body Map<String, Object> params);

    /** Deletes the picture "id". */
    @POST("profile/getPicsByTag")
    Call<Result<List<com.ixnotia.app.profile.model.UserPicModel>>> getPicsByTag(@Body Map<String, Object> params);


    // rank
    @POST("rank/requestDailyRankList")
    Call<Result<com.ixnotia.app.rank.model.RankListModel>> requestDailyRankList(@Body Map<String, Object> params);

    /**
     * Same RankListModel answer as requestDailyRankList.
     */
    @POST("rank/requestGroupRankList")
    Call<Result<com.ixnotia.app.rank.model.RankListModel>> requestGroupRankList(@Body Map<String, Object> params);

    /**
     * Same RankListModel answer as requestDailyRankList.
     */
    @POST("rank/requestTotalRankList")
    Call<Result<com.ixnotia.app.rank.model.RankListModel>> requestTotalRankList(@Body Map<String, Object> params);

    /** Likes a user's daily riding (ridingDaliyId). */
    @POST("rank/requestRankDetail")
    Call<Result<Object>> requestRankDetail(@Body Map<String, Object> params);

    /**
     * Wrapped in ListModel.
     */
    @POST("rank/requestDynamicList")
    Call<Result<com.ixnotia.app.base.ListModel<com.ixnotia.app.rank.model.DynamicModel>>> requestDynamicList(@Body Map<String, Object> params);


    // discover

    // level
    @POST("level/getLevelInfo")
    Call<Result<com.ixnotia.app.level.model.UserLevelInfoModel>> getLevelInfo(@Body Map<String, Object> params);

}
