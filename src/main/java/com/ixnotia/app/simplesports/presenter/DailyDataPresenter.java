/*
 * Fetches today's simple-sports data for the sport chosen by the view's getDayCount, turns the raw
 * map into a SimpleSportsDailyDataModel and passes it to showDailyData. Along the way it writes
 * preferences read elsewhere: the per-sport fetch date that DailyDataApi checks before asking for
 * a new secret, the per-sport secret that SecretKeyUtils.createSecret hashes, and shared image and
 * group values. Value 1 selects the squat request and keys, and value 2 the lift-arm ones.
 */
package com.ixnotia.app.simplesports.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.api.DailyDataApi;
import com.ixnotia.app.simplesports.contract.DailyDataContract;
import com.ixnotia.app.simplesports.model.SimpleSportsDailyDataModel;

import java.util.Map;

import retrofit2.Call;

public class DailyDataPresenter extends DailyDataContract.DailyDataPresenter {

    private DailyDataApi dailyDataApi;
    /**
     * Holds the most recent request so load can pass it to addCall after the switch.
     */
    private Call call;

    public DailyDataPresenter(DailyDataContract.DailyDataView dailyDataView, Context context) {
        super(dailyDataView, context);
        dailyDataApi = new DailyDataApi(context);
    }

    @Override
    public void load() {
        // getDayCount is used twice: to pick the request and as its type parameter. For any value
        // other than 1 or 2, no request is made and call keeps its previous value, which is null
        // on the first load and still goes to addCall.
        switch (getView().getDayCount()) {

            case 1:
                call = dailyDataApi.getSquatData(getView().getDate(), getView().getDayCount(), new ResultCallback<Map<String, Object>>(getView(), context) {
                    @Override
                    public void handleData(Map<String, Object> data) {
                        // A null payload stops here, so neither the preferences nor the view's
                        // data are touched.
                        if (data == null) {
                            getView().showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }

                        saveDailyData(data);

                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                });
                break;

            case 2:
                call = dailyDataApi.getLiftArmData(getView().getDate(), getView().getDayCount(), new ResultCallback<Map<String, Object>>(getView(), context) {
                    @Override
                    public void handleData(Map<String, Object> data) {
                        if (data == null) {
                            getView().showMessage(3, "获取数据失败，请稍后再试");
                            return;
                        }
                         saveDailyData(data);
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                });
                break;

            default:
                break;
        }
        addCall(call);
    }

    private void saveDailyData(Map<String, Object> data) {

        // Numeric fields arrive as Double and are truncated by intValue, so 5.0 becomes 5 and 2.9
        // becomes 2. A missing numeric key makes intValue throw NullPointerException.
        SimpleSportsDailyDataModel simpleSportsDailyDataModel = new SimpleSportsDailyDataModel();
        simpleSportsDailyDataModel.setPlan(((Double) data.get("plan")).intValue());
        simpleSportsDailyDataModel.setActual(((Double) data.get("actual")).intValue());
        simpleSportsDailyDataModel.setCount(((Double) data.get("count")).intValue());
        simpleSportsDailyDataModel.setTakingTime(((Double) data.get("takingTime")).intValue());
        simpleSportsDailyDataModel.setDailyDate(((Double) data.get("dailyDate")).intValue());
        simpleSportsDailyDataModel.setCountPerGroup(((Double) data.get("countPerGroup")).intValue());
        // String.valueOf turns a missing field into the text null rather than a null reference.
        // That is why the secret is checked against that text below.
        simpleSportsDailyDataModel.setShowBigPic(String.valueOf(data.get("showBigPic")));
        simpleSportsDailyDataModel.setShowSmallPic(String.valueOf(data.get("showSmallPic")));
        simpleSportsDailyDataModel.setSecret(String.valueOf(data.get("secret")));
        simpleSportsDailyDataModel.setMaxPrize(((Double) data.get("maxPrize")).intValue());
        switch (getView().getDayCount()) {
            case 1:
                // An empty or absent secret leaves the stored one in place, so a response without
                // a secret keeps the one from an earlier fetch.
                if(!TextUtils.isEmpty(simpleSportsDailyDataModel.getSecret())&&!"null".equals(simpleSportsDailyDataModel.getSecret()) ){
                    PrefsUtils.putString(context,"simpleSportsSecretSquat",simpleSportsDailyDataModel.getSecret());
                }
                // The date is written on every handled response, so the next request for this
                // sport on the same day sends no getSecret flag.
                PrefsUtils.putString(context,"preDateSquat", DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                break;
            case 2:
                if(!TextUtils.isEmpty(simpleSportsDailyDataModel.getSecret())&&!"null".equals(simpleSportsDailyDataModel.getSecret())){
                    PrefsUtils.putString(context,"simpleSportsSecretLiftArm",simpleSportsDailyDataModel.getSecret());
                }
                PrefsUtils.putString(context, "preDateLiftArm", DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
                break;
            default:
                break;
        }
        // These keys are shared by both sports, so whichever sport loaded last decides their
        // values.
        PrefsUtils.putString(context,"simpleSportsBigImg",simpleSportsDailyDataModel.getShowBigPic());
        PrefsUtils.putString(context,"simpleSportsSmallImg",simpleSportsDailyDataModel.getShowSmallPic());
        PrefsUtils.putInt(context, "simpleSportsGoalGroupCount", simpleSportsDailyDataModel.getPlan());
        PrefsUtils.putInt(context, "simpleSportsTotalGroupCount", simpleSportsDailyDataModel.getActual());
        PrefsUtils.putInt(context, "simpleSportsCountPreGroup", simpleSportsDailyDataModel.getCountPerGroup());
        // getId is not set from data in this method.
        PrefsUtils.putString(context, "simpleSportsId", String.valueOf(simpleSportsDailyDataModel.getId()));
        getView().showDailyData(simpleSportsDailyDataModel);
    }
}
