/*
 * The base activity calls the overridden hooks. Extras are read first, views are then filled from
 * them and from the stored per-set count, and loadData starts UpdateDataPresenter, which pulls the
 * set's figures back through the getters below. The upload outcome comes back through
 * onUpdateResult, or isActive, showMessage or detach on failure, and each rewrites the status
 * line. The next button restarts SimpleSportsActivity for another set, while the end button and
 * Back both go to the summary.
 */
package com.ixnotia.app.simplesports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.simplesports.contract.UpdateResultContract;
import com.ixnotia.app.simplesports.model.UpdateDataResultModel;
import com.ixnotia.app.simplesports.presenter.UpdateDataPresenter;
import com.ixnotia.app.simplesports.utils.ChineseNumberUtils;
import com.ixnotia.app.simplesports.utils.SecretKeyUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shown after each finished set: uploads the set and offers the next set or the end of the session.
 * Extras (from SimpleSportsActivity): simpleSportsCount (sets done today, this one included),
 * simpleSportsUseTime (seconds of this set), simpleSportsType (1 squat, 2 arm curl) and
 * simpleSportsTotalUseTime (seconds of the session so far).
 */
public class SimpleSportsFinishActivity extends BaseActivity implements UpdateResultContract.UpdateResultView {

    private TextView finishTitle;
    private TextView finishCount;
    private TextView finishTime;
    private TextView finishDay;
    private TextView nextButton;
    private TextView endButton;

    /**
     * Sets done today, this one included; it also drives the "第N组" title and the total count on
     * the summary.
     */
    private int count;
    private int useTime;
    private int sportsType;
    private int totalUseTime;
    // 每组次数
    private int countPerGroup;
    /**
     * This stays null until loadData runs. The reference added in initPresenters holds the
     * presenter only if loadData came first.
     */
    private UpdateDataPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_sports_finish;
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // A missing extra reads as 0, so an empty launch shows set 0 and time 0.
        count = extras.getInt("simpleSportsCount", 0);
        useTime = extras.getInt("simpleSportsUseTime", 0);
        sportsType = extras.getInt("simpleSportsType", 0);
        totalUseTime = extras.getInt("simpleSportsTotalUseTime", 0);
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        nextButton = findViewById(R.id.ss_finish_next);
        endButton = findViewById(R.id.ss_finish_end);
        clickViews.addAll(Lists.newArrayList(nextButton, endButton));
    }

    @Override
    public void initViews() {
        finishTitle = findViewById(R.id.ss_finish_title);
        finishCount = findViewById(R.id.ss_finish_count);
        finishTime = findViewById(R.id.ss_finish_time);
        finishDay = findViewById(R.id.ss_finish_day);
        // The per-set count comes from preferences under this key; if it was never stored it is 0.
        countPerGroup = PrefsUtils.getInt(this, "simpleSportsCountPreGroup", 0);
        // A sportsType of 2 is titled arm curl; any other value, 0 included, is titled squat.
        finishTitle.setText((sportsType == 2 ? "手臂弯举" : "深蹲运动") + " 第" + ChineseNumberUtils.toChineseNumber(count) + "组完成");
        finishCount.setText(countPerGroup + "");
        finishTime.setText(useTime + "");
        // This placeholder stays until the upload reports success or failure.
        finishDay.setText("正在保存本组成绩…");
    }

    @Override
    public void loadData() {
        presenter = new UpdateDataPresenter(this, this);
        presenter.load();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.ss_finish_next:
                // 下一组
                Intent intent = new Intent(this, SimpleSportsActivity.class);
                // The type, the sets done and the session time are carried on, so the next set
                // continues the same session.
                intent.putExtra("simpleSportsType", sportsType);
                intent.putExtra("simpleSportsCount", count);
                intent.putExtra("simpleSportsTotalUseTime", totalUseTime);
                startActivity(intent);
                finish();
                break;
            case R.id.ss_finish_end:
                openEndPage();
                break;
            default:
                break;
        }
    }

    private void openEndPage() {
        Bundle bundle = new Bundle();
        // The total count is reps per set times sets, for example 15 per set times 3 sets = 45.
        bundle.putInt("simpleSportsGroupNum", countPerGroup * count);
        bundle.putInt("simpleSportsCount", count);
        bundle.putInt("simpleSportsType", sportsType);
        bundle.putInt("simpleSportsTotalUseTime", totalUseTime);
        openActivityAndFinish(SimpleSportsEndActivity.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the session, so the summary is not skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openEndPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getGroupIndex() {
        // 0: the set belongs to today's record.
        return 0;
    }

    @Override
    public int getUseTime() {
        return useTime;
    }

    @Override
    public int getGroupNum() {
        return countPerGroup;
    }

    @Override
    public int getSportsType() {
        return sportsType;
    }

    @Override
    public String getResultText() {
        // The presenter receives a value built from the sport type and the per-set count.
        return SecretKeyUtils.createSecret(this, sportsType, countPerGroup);
    }

    @Override
    public void onUpdateResult(UpdateDataResultModel model) {
        // For example, actual 2 and plan 4 show "今日已完成2/4组".
        finishDay.setText("今日已完成" + model.getActual() + "/" + model.getPlan() + "组");
    }

    @Override
    public void isActive() {
        // On this path a no-network toast is shown and the status line marks the save as failed.
        ToastUtils.show(getString(R.string.not_network));
        finishDay.setText("本组成绩保存失败");
    }

    @Override
    public void showMessage(Object... objects) {
        // The message text must be at index 1. Fewer than two arguments, or a non-String there,
        // throws.
        ToastUtils.show((String) objects[1]);
        finishDay.setText("本组成绩保存失败");
    }

    @Override
    public void detach() {
        // The presenter calls this when the user must sign in again, and a relogin dialog is
        // shown.
        ReloginDialog.createReloginDialog(this).show();
    }
}
