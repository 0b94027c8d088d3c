/*
 * Shows the summary after a ride ends: riding time, mileage, calories, the Zd card list, the
 * user's riding statistics and an optional reward panel. handleIntentExtras supplies the ride
 * data, time, end state, log id and cards that initViews and the presenters read, so it must run
 * first. loadData creates the presenters and starts the ride upload only when device data exists;
 * the presenters then read values through the getters and report back through the show and onCard
 * callbacks. The flags cardRequesting, rewardClosing and rideUploaded are shared by all error
 * callbacks. They decide whether a failure only resets a pending card or reward request, or stores
 * the ride with DeviceDataStore and starts UpdateDeviceDataService.
 */
package com.ixnotia.app.riding.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.permission.PermissionDialog;
import com.ixnotia.app.riding.adapter.ZdCardAdapter;
import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.model.OpenCardResultModel;
import com.ixnotia.app.riding.model.RidingUpdateResult;
import com.ixnotia.app.riding.model.ZdCardModel;
import com.ixnotia.app.riding.presenter.AmountContract;
import com.ixnotia.app.riding.presenter.OpenCardContract;
import com.ixnotia.app.riding.presenter.RidingSchemeContract;
import com.ixnotia.app.riding.presenter.RidingUpdateContract;
import com.ixnotia.app.riding.presenter2.RidingRewardPresenter;
import com.ixnotia.app.riding.presenter2.OpenCardPresenter;
import com.ixnotia.app.riding.presenter2.CardBindPresenter;
import com.ixnotia.app.riding.presenter2.RidingUpdatePresenter;
import com.ixnotia.app.riding.service.UpdateDeviceDataService;
import com.ixnotia.app.riding.view.ZdCardDialog;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.popup.SharePopupWindow;
import com.ixnotia.app.statistics.contract.UserRidingInfoContract;
import com.ixnotia.app.statistics.presenter.UserRidingInfoPresenterImpl;
import com.ixnotia.app.statistics.model.UserRidingInfoModel;
import com.ixnotia.app.statistics.view.CustomCircleProgressBar;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class RidingEndActivity extends BaseActivity implements AmountContract.AmountView, RidingSchemeContract.RidingSchemeView, OpenCardContract.OpenCardView, RidingUpdateContract.RidingUpdateView, UserRidingInfoContract.UserRidingInfoView {
    @BindView(R.id.left_button)
    ImageButton leftButton;
    @BindView(R.id.right_button)
    ImageButton rightButton;
    @BindView(R.id.end_mileage)
    NumTextView endMileage;
    @BindView(R.id.end_sports_time)
    NumTextView endSportsTime;
    @BindView(R.id.end_cal)
    TextView endCal;
    @BindView(R.id.end_zd_card_list)
    RecyclerView endZdCardList;
    @BindView(R.id.end_zd_card_explain)
    TextView endZdCardExplain;
    @BindView(R.id.end_riding_distance)
    TextView endRidingDistance;
    @BindView(R.id.end_riding_progress)
    CustomCircleProgressBar endRidingProgress;
    @BindView(R.id.end_riding_reference)
    TextView endRidingReference;
    @BindView(R.id.end_riding_reward_close)
    RelativeLayout endRidingRewardClose;
    @BindView(R.id.end_riding_reward_open)
    RelativeLayout endRidingRewardOpen;
    @BindView(R.id.end_riding_reward_view)
    FrameLayout endRidingRewardView;
    @BindView(R.id.end_riding_reward_explain)
    TextView endRidingRewardExplain;
    @BindView(R.id.end_riding_red_packet_amount)
    TextView endRidingRedPacketAmount;
    private LoadingDialog loadingDialog;
    /**
     * Ride duration in seconds, as read from the extras. It is shown as is and sent upstream as
     * whole minutes.
     */
    private int ridingTime;
    private List<ZdCardModel> zdCards;
    private ZdCardAdapter zdCardAdapter;
    /**
     * Taken from the extras and handed to the upload as the riding status.
     */
    private int ridingEndState;
    private String ridingLogId;
    private ZdCardDialog cardDialog;
    /**
     * Index of the last tapped card. showOpenCard and showCardDialog both read it instead of
     * receiving a position.
     */
    private int selectedCardIndex;
    /**
     * True while a card bind or open request is pending. It blocks further taps and marks the next
     * failure as a card failure.
     */
    private boolean cardRequesting;
    private RidingUpdatePresenter ridingUpdatePresenter;
    private CardBindPresenter cardBindPresenter;
    private OpenCardPresenter openCardPresenter;
    private RidingRewardPresenter rewardPresenter;
    private DeviceDataModel deviceData;
    /**
     * Set when the reward amount is requested, so that a failure of that request is not treated as
     * a failed ride upload.
     */
    private boolean rewardClosing;
    private UserRidingInfoPresenterImpl statisticsPresenter;
    private SharePopupWindow sharePopup;
    /**
     * Set once the upload succeeds. It stops later failure callbacks from saving the ride locally
     * again.
     */
    private boolean rideUploaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_riding_end;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        // ridingLogId must already be set from the extras at this point, or the popup receives
        // null.
        sharePopup = new SharePopupWindow(this, ridingLogId, 5);
        zdCardAdapter = new ZdCardAdapter(this);
        //运动时长
        endSportsTime.setText(DateUtils.formatSeconds(ridingTime));
        if (null != deviceData) {
            // The dialog stays up until the upload result or a failure callback dismisses it.
            loadingDialog.show();
            //骑行里程、 消耗卡路里
            endMileage.setText(deviceData.getRidingMeters() + "");
            // getExCal() is divided by 1000 and shown to one decimal place; for example, 12345
            // becomes 12.345 before formatting.
            endCal.setText(NumberFormatter.formatScaled(1, deviceData.getExCal() / 1000.0) + "");
            // Stamps the current user's id on the ride data, so the upload and any locally saved
            // copy carry it.
            deviceData.setUid(MyApplication.authModel.getUserInfo().getId());
        } else {
            // Without device data no upload starts, so zeros are shown and no loading dialog
            // appears.
            endMileage.setText("0.0");
            endCal.setText("0.0");
        }
        //卡片信息
        if (zdCards != null && zdCards.size() > 0) {
            endZdCardList.setVisibility(View.VISIBLE);
            endZdCardExplain.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            endZdCardList.setLayoutManager(manager);
            endZdCardList.setAdapter(zdCardAdapter);
            zdCardAdapter.addCards(zdCards);
        } else {
            endZdCardList.setVisibility(View.GONE);
            endZdCardExplain.setVisibility(View.VISIBLE);
        }
        //卡号点击事件 一：查询加密信息  二：查询最新卡信息
        zdCardAdapter.setListener(new ZdCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(int index) {
                // Ignores taps while a request is pending, so at most one card request runs and
                // selectedCardIndex cannot change under it.
                if (cardRequesting)
                    return;
                selectedCardIndex = index;
                // Guards against an index past the list or a null entry before any request starts.
                if (selectedCardIndex < zdCards.size() && zdCards.get(selectedCardIndex) != null) {
                    ZdCardModel card = zdCards.get(selectedCardIndex);
                    cardRequesting = true;
                    // relationId -1 takes two steps: bindCard first, then onCardBound calls
                    // openCard. Cards already marked clicked reuse their stored data without a
                    // request.
                    if (card.getRelationId() == -1) {
                        cardBindPresenter.bindCard(card.getCardType(), card.getId(), card.getAmountDecode(), selectedCardIndex);
                    } else {
                        if (!card.isClick()) {
                            // showOpenCard marks the card as clicked, so a later tap on it takes
                            // the branch below.
                            openCardPresenter.openCard(card.getRelationId(), card.getCardType());
                        } else {
                            // No request is made on this path, so the flag is cleared at once.
                            cardRequesting = false;
                            showCardDialog();
                        }
                    }
                }
            }
        });

        // Posts an "updateRidingScheme" message with no payload on the default EventBus for any
        // subscriber.
        EventBus.getDefault().post(new EventMessage("updateRidingScheme", null));
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // getSerializable returns null when a key is absent, which leads to the no-device-data
        // path. A missing int key reads as 0.
        deviceData = (DeviceDataModel) extras.getSerializable("deviceData");
        ridingTime = extras.getInt("ridingTime");//乘坐时常
        ridingEndState = extras.getInt("ridingEndState");
        ridingLogId = extras.getString("ridingLogId");//idkey
        zdCards = (List<ZdCardModel>) extras.getSerializable("getZdCardList");
    }

    @Override
    public void loadData() {
        // Must exist before the upload call below. The result arrives at showRidingUpdate or one
        // of the failure callbacks.
        ridingUpdatePresenter = new RidingUpdatePresenter(this, this);
        //骑行结束：上传数据
        if (null != deviceData)
            ridingUpdatePresenter.loadRidingUpdate();
        //卡片绑定信息：cardID -- 用于显示已绑定的卡片
        openCardPresenter = new OpenCardPresenter(this, this);
        cardBindPresenter = new CardBindPresenter(this, this);
        //获取当前用户的骑行信息
        statisticsPresenter = new UserRidingInfoPresenterImpl(this, this);
        // The result arrives at showUserRidingInfo.
        statisticsPresenter.loadData();
        //奖励
        rewardPresenter = new RidingRewardPresenter(this, this);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Wraps the presenters that loadData created. If this runs before loadData, the references
        // point at null.
        presenters.add(new WeakReference<>(ridingUpdatePresenter));
        presenters.add(new WeakReference<>(openCardPresenter));
        presenters.add(new WeakReference<>(cardBindPresenter));
        presenters.add(new WeakReference<>(statisticsPresenter));
        presenters.add(new WeakReference<>(rewardPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
            case R.id.right_button:
                showSharePopup();
                break;
            case R.id.end_riding_reward_close:
                // rewardClosing is set so that a failure of this request resets the flags instead
                // of saving the ride. The amount arrives at showAmount.
                loadingDialog.show();
                rewardPresenter.loadAmount();
                rewardClosing = true;
                break;
        }
    }

    @Override
    public void initClickViews(List<View> views) {
        views.add(rightButton);
        views.add(leftButton);
        views.add(endRidingRewardClose);
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(getString(R.string.not_network));
        // For card or reward failures only the flags are reset. Otherwise, unless the ride is
        // already uploaded, the upload failed, so the ride is stored locally and
        // UpdateDeviceDataService is started.
        if (cardRequesting || rewardClosing) {
            cardRequesting = false;
            rewardClosing = false;
        } else if (!rideUploaded) {
            // Keeps the ride on the device when the upload did not complete.
            DeviceDataStore.saveData(this, deviceData);
            //启动更新服务
            startUpdateService();
        }
    }

    @Override
    public void showMessage(Object... args) {
        loadingDialog.dismiss();
        // The message text is taken from the second argument, so callers must pass at least two
        // arguments with a String second.
        ToastUtils.show((String) args[1]);
        // Uses the same branching as isActive: a card or reward failure only clears the flags, and
        // otherwise the not-yet-uploaded ride is stored and the service is started.
        if (cardRequesting || rewardClosing) {
            cardRequesting = false;
            rewardClosing = false;
        } else if (!rideUploaded) {
            DeviceDataStore.saveData(this, deviceData);
            //启动更新服务
            startUpdateService();
        }
    }

    @Override
    public void detach() {
        // Unlike the other failure callbacks, this one saves the ride but does not start
        // UpdateDeviceDataService.
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(this).show();
        // Saves the ride unless there is none or the upload already succeeded.
        if (deviceData != null && !rideUploaded)
            DeviceDataStore.saveData(this, deviceData);
    }


    @Override
    public String getRidingLogId() {
        // Also copies the log id into deviceData, so it assumes deviceData is non-null. loadData
        // only starts the upload when deviceData exists.
        deviceData.setIdKey(ridingLogId);
        return ridingLogId;
    }

    @Override
    public int getDaysInfo() {
        // getDaysInfo, getDays and getDaliyDateEnd each return a fixed 0.
        return 0;
    }

    @Override
    public int getDays() {
        return 0;
    }

    @Override
    public int getDaliyDateEnd() {
        return 0;
    }

    @Override
    public String getRewardRidingLogId() {
        return ridingLogId;
    }

    @Override
    public void showAmount(double amount) {
        loadingDialog.dismiss();
        // Swaps the closed reward panel for the open one and shows the amount to two decimal
        // places.
        endRidingRewardClose.setVisibility(View.GONE);
        endRidingRewardOpen.setVisibility(View.VISIBLE);
        endRidingRedPacketAmount.setText(NumberFormatter.formatUp(2, amount));
    }

    @Override
    public void onCardBound(int relationId, int position) {
        // Second step of the relationId -1 flow. position is the index passed to bindCard, and
        // relationId the relation id the card was just bound under.
        zdCards.get(position).setRelationId(relationId);
        // The card now has a real relation id, so the open request uses it. The result arrives at
        // showOpenCard.
        openCardPresenter.openCard(zdCards.get(position).getRelationId(), zdCards.get(position).getCardType());
    }

    @Override
    public void showOpenCard(OpenCardResultModel data, int cardType) {
        // selectedCardIndex still names the requested card, because taps were blocked while
        // cardRequesting was true.
        cardRequesting = false;
        zdCards.get(selectedCardIndex).setClick(true);
        // Redraws the list so the card shows its clicked state.
        zdCardAdapter.notifyDataSetChanged();
        // A voucher refreshes amount and expiry date; a red packet refreshes the amount only.
        if (cardType == ZdCardModel.VOUCHER && data != null) {
            zdCards.get(selectedCardIndex).setAmount(data.getAmount());
            zdCards.get(selectedCardIndex).setExpireDate(data.getExpireDate());
        }
        if (cardType == ZdCardModel.REDPACKET && data != null)
            zdCards.get(selectedCardIndex).setAmount(data.getAmount());
        showCardDialog();
        // Brings the opened card into view in the horizontal list.
        endZdCardList.scrollToPosition(selectedCardIndex);
    }

    @Override
    public int getRidingTime() {
        // Integer division gives whole minutes, so 125 seconds becomes 2. The value is also
        // written into deviceData so that a locally saved copy matches what was sent.
        deviceData.setTime(ridingTime / 60); //总骑行时间（分钟）
        return ridingTime / 60;
    }

    @Override
    public int getRidingMeters() {
        //骑行里程
        return deviceData.getRidingMeters();
    }

    @Override
    public int getRidingStatus() {
        // Also writes the end state into deviceData for the same reason.
        deviceData.setRidingStatus(ridingEndState);
        return ridingEndState;
    }

    @Override
    public double getCalories() {
        // Returns the raw value; only the on-screen figure is divided by 1000.
        return deviceData.getExCal();
    }

    @Override
    public void showRidingUpdate(RidingUpdateResult data) {
        // Marks the upload as done, so later failures do not save the ride, and removes any stored
        // copy.
        rewardClosing = false;
        rideUploaded = true;
        loadingDialog.dismiss();
        DeviceDataStore.clearData(this);
        // The reward panel is shown only when the result carries a non-empty prize amount.
        endRidingRewardView.setVisibility(!TextUtils.isEmpty(data.getPrizeAmount()) ? View.VISIBLE : View.GONE);//如果中奖 现实金额 否则不显示
        if (!TextUtils.isEmpty(data.getPrizeAmount()))
            endRidingRewardExplain.setText(getString(R.string.riding_reward_explain, data.getPrizeAmount() + "元"));
    }


    @Override
    public int getToUid() {
        return MyApplication.authModel.getUserInfo().getId();
    }

    @Override
    public void showUserRidingInfo(UserRidingInfoModel model) {
        endRidingDistance.setText(model.getInfo());
        endRidingProgress.setProgress(model.getPercent());
        endRidingReference.setText(model.getTitle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission shows the permission dialog and stops here. An empty grantResults
        // array skips the loop and goes on to the switch.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                PermissionDialog.createDialog(context).show();
                return;
            }
        }
        switch (requestCode) {
            case 1230:
                // Tries the share popup again; showSharePopup re-runs the permission check.
                showSharePopup();
                break;
        }
    }

    private void startUpdateService() {
        Intent intent = new Intent(this, UpdateDeviceDataService.class);
        startService(intent);
    }

    private void showExitConfirm() {
        // When the reward is already open the activity finishes at once. Otherwise the user
        // confirms first, and cancelling keeps the activity open.
        if (endRidingRewardOpen.getVisibility() == View.VISIBLE) {
            finishWithAnimation();
        } else {
            final MessageDialog dialog = MessageDialog.createMessageDialog(this, "提示", "您还有红包尚未兑换，是否要继续退出？", "确定", "取消");
            dialog.setCallback(new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finishWithAnimation();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }
    }

    private void showCardDialog() {
        // A null card returns without building a dialog.
        if (zdCards.get(selectedCardIndex) == null)
            return;
        cardDialog = ZdCardDialog.create(this, zdCards.get(selectedCardIndex), true);
        cardDialog.show();
    }

    private void showSharePopup() {
        // When the check fails the popup is not shown; the permission result comes back through
        // onRequestPermissionsResult.
        if (!ShareHelper.checkAndRequestPermissions(this, this))
            return;
        sharePopup.showAtLocation(sharePopup.getContentView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnDismissListener(new PopUpDismissListener());
        // Dims the window to 0.4 alpha while the popup is open. The dismiss listener set above
        // restores it.
        ToastUtils.setBackgroundAlpha(this, .4f);
    }

    class PopUpDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores full window alpha after the share popup closes.
            ToastUtils.setBackgroundAlpha(RidingEndActivity.this, 1f);
        }
    }
}
