/*
 * Runs one timed riding session with a Bluetooth exercise device. It counts down the chosen
 * minutes, shows distance, heart rate and calories that arrive as EventBus messages, and posts
 * drag-level and lock/unlock events back out. handleIntentExtras reads the session settings,
 * initViews builds the screen for the riding type, and loadData creates the presenters and asks
 * for the card list. The operation button starts the countdown; the countdown reaching zero or the
 * stop popup ends in finishRiding, which releases the device and opens RidingEndActivity with the
 * results. Cards are bound when the ridden meters reach their grant, shown in a list, and opened
 * on tap, with the flags started, dragReady and cardLocked gating each path.
 */
package com.ixnotia.app.riding.activity;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.riding.adapter.ZdCardAdapter;
import com.ixnotia.app.riding.device.DeviceDataStore;
import com.ixnotia.app.riding.device.PacketBuilder;
import com.ixnotia.app.riding.model.DeviceDataModel;
import com.ixnotia.app.riding.model.DeviceDragModel;
import com.ixnotia.app.riding.model.OpenCardResultModel;
import com.ixnotia.app.riding.model.RidingUpdateResult;
import com.ixnotia.app.riding.model.ZdCardModel;
import com.ixnotia.app.riding.presenter.DeviceListContract;
import com.ixnotia.app.riding.presenter.OpenCardContract;
import com.ixnotia.app.riding.presenter.RidingSchemeContract;
import com.ixnotia.app.riding.presenter.RidingUpdateContract;
import com.ixnotia.app.riding.presenter.ZdCardContract;
import com.ixnotia.app.riding.presenter2.DeviceDragPresenter;
import com.ixnotia.app.riding.presenter2.OpenCardPresenter;
import com.ixnotia.app.riding.presenter2.CardBindPresenter;
import com.ixnotia.app.riding.presenter2.RidingUpdatePresenter;
import com.ixnotia.app.riding.presenter2.ZdCardPresenter;
import com.ixnotia.app.riding.service.BluetoothLeService;
import com.ixnotia.app.riding.service.UpdateDeviceDataService;
import com.ixnotia.app.riding.view.DeviceStopPopup;
import com.ixnotia.app.riding.view.DragBarChatIndicator;
import com.ixnotia.app.riding.view.DragProgressBar;
import com.ixnotia.app.riding.view.ExplainDialog;
import com.ixnotia.app.riding.view.TrackView;
import com.ixnotia.app.riding.view.ZdCardDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for five presenter contracts, so presenters read session values such as log id,
 * minutes ridden and calories through its getters and push results back through its show and
 * callback methods.
 */
public class RidingActivity extends BaseActivity implements RidingSchemeContract.RidingSchemeView,
        OpenCardContract.OpenCardView, ZdCardContract.ZdCardView, DeviceListContract.DeviceListView,
        RidingUpdateContract.RidingUpdateView {

    @BindView(R.id.device_wayward_riding_layout)
    RelativeLayout deviceWaywardRidingLayout;
    @BindView(R.id.device_drag_progress_bar)
    DragProgressBar deviceDragProgressBar;
    @BindView(R.id.device_drag_text)
    TextView deviceDragText;

    @BindView(R.id.device_serious_riding_layout)
    RelativeLayout deviceSeriousRidingLayout;
    @BindView(R.id.device_serious_bar_chat)
    DragBarChatIndicator deviceSeriousBarChat;

    @BindView(R.id.device_riding_mileage)
    NumTextView deviceRidingMileage;
    @BindView(R.id.device_riding_cal)
    NumTextView deviceRidingCal;
    @BindView(R.id.device_riding_heart)
    NumTextView deviceRidingHeart;
    @BindView(R.id.device_low_drag)
    TextView deviceLowDrag;
    @BindView(R.id.device_high_drag)
    TextView deviceHighDrag;

    @BindView(R.id.device_operation_button)
    TextView deviceOperationButton;
    @BindView(R.id.device_track)
    TrackView deviceTrack;
    @BindView(R.id.device_zd_card_explain)
    TextView deviceZdCardExplain;
    @BindView(R.id.device_zd_card_list)
    RecyclerView deviceZdCardList;
    @BindView(R.id.device_riding_mode)
    TextView deviceRidingMode;
    @BindView(R.id.device_riding_time)
    NumTextView deviceRidingTime;
    @BindView(R.id.device_track_length)
    TextView deviceTrackLength;
    @BindView(R.id.device_riding_show_drag_explain)
    LinearLayout deviceRidingShowDragExplain;

    /**
     * Riding type from the intent: 1 lets the rider set the drag on a progress bar, 2 loads a drag
     * list from DeviceDragPresenter and drives it with a bar chart.
     */
    private int ridingType;
    private String ridingLogId;
    /**
     * Planned session length in minutes; the countdown and the time reported at the end are both
     * derived from it.
     */
    private int ridingTime;
    private boolean bleConnected;
    private LoadingDialog loadingDialog;
    private int ridingSchemeId;
    private String deviceTitle;
    private int endState;
    private String deviceMac;
    /**
     * Latest device reading from a DATA_AVAILABLE event, or null until one arrives after the
     * start; the getters fall back to 0 while it is null.
     */
    private DeviceDataModel deviceData;
    private List<DeviceDragModel> dragModels;
    /**
     * Every card received from the card list presenter, whether bound or not; cardIndex and the
     * track callbacks index into this list.
     */
    private ArrayList<ZdCardModel> cardModels;
    /**
     * Set while a bind or open request for a tapped card is pending, so further taps are ignored;
     * the presenter callbacks and showOpenCard clear it.
     */
    private boolean cardLocked;
    /**
     * Gates the per-minute progress report. It is false while the drag list is loading for type 2,
     * while the stop popup is shown and after a connection state of 0.
     */
    private boolean dragReady;
    private RidingUpdatePresenter dataPresenter;
    private DeviceDragPresenter seriousDragPresenter;
    private ZdCardPresenter zdCardPresenter;
    private ZdCardAdapter cardAdapter;
    private OpenCardPresenter openCardPresenter;
    private CardBindPresenter cardBindPresenter;
    private int cardIndex;
    /**
     * Set while a card list request from the track is pending, so reaching the end of the track
     * again does not send a second request; showZdCards clears it.
     */
    private boolean cardsRequested;
    private ZdCardDialog cardDetailDialog;
    /**
     * Tells onCardBound that the bind came from a tap, so it should open the card at once instead
     * of adding it to the card list.
     */
    private boolean waitingCardOpen;
    private Handler handler;
    /**
     * Created once. finishRiding or onDestroy cancels it and sets it to null.
     */
    private Timer timer = new Timer();
    /**
     * Seconds left in the ride. The timer thread decrements it and the UI thread reads it, and
     * every time value on this screen is derived from it.
     */
    private int remainingSeconds;
    private TimerTask timerTask;
    /**
     * Values stored in endState and reported through getRidingStatus: a periodic tick, a stop
     * chosen by the user in the popup, or the countdown reaching zero.
     */
    private static final int TICK_STATE = 2;
    private static final int END_BY_USER_STATE = 98;
    private static final int END_BY_TIMEOUT_STATE = 99;
    /**
     * Last drag value chosen by the rider or the bar chart; it is posted again after a reconnect
     * and when the ride starts without a drag list.
     */
    private int dragValue;
    /**
     * False until the operation button is first pressed. Device data is ignored before then, and
     * later presses open the stop popup instead of starting the ride again.
     */
    private boolean started;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        // Keeps the screen on for the whole ride, since the countdown and live data stay on
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        handler = new Handler();
        dragModels = Lists.newArrayList();
        cardModels = Lists.newArrayList();

        // Uses deviceTitle, ridingType and ridingTime, which handleIntentExtras must already have
        // read from the intent.
        deviceRidingMode.setText(deviceTitle);

        switch (ridingType) {
            case 1:
                // Type 1 needs no server drag list, so drag is ready at once; each bar change is
                // stored in dragValue and posted as a DATA_UPDATE_DRAG event.
                dragReady = true;
                deviceSeriousRidingLayout.setVisibility(View.GONE);
                deviceWaywardRidingLayout.setVisibility(View.VISIBLE);
                deviceDragText.setText(getString(R.string.drag_chage, "0-20"));
                deviceDragProgressBar.setMaxValue(PacketBuilder.MAX_DRAG);
                deviceDragProgressBar.setProgressChangeListener(new DragProgressBar.ProgressChangeListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        dragValue = progress;
                        EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UPDATE_DRAG", Integer.valueOf(progress)));
                    }
                });
                break;
            case 2:
                deviceSeriousRidingLayout.setVisibility(View.VISIBLE);
                deviceWaywardRidingLayout.setVisibility(View.GONE);
                // Type 2 waits for the drag list; showDeviceList or showEmpty dismisses this
                // dialog and sets dragReady.
                loadingDialog.show();
                break;
        }

        deviceRidingMileage.setText("0");
        // Shows the full planned time before the start, e.g. ridingTime 30 gives
        // formatSeconds(1800).
        deviceRidingTime.setText(DateUtils.formatSeconds(ridingTime * 60));
        deviceRidingCal.setText("0.0");
        deviceRidingHeart.setText("0");
        deviceLowDrag.setText("0");
        deviceHighDrag.setText("20");
        deviceOperationButton.setText(R.string.start_sprots);

        remainingSeconds = ridingTime * 60;
        cardAdapter = new ZdCardAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deviceZdCardList.setLayoutManager(linearLayoutManager);
        deviceZdCardList.setAdapter(cardAdapter);
        // The tapped position is used as an index into cardModels. Nothing happens while
        // cardLocked is set, and out-of-range or null entries are ignored.
        cardAdapter.setListener(new ZdCardAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(int position) {
                if (cardLocked)
                    return;
                cardIndex = position;
                if (cardIndex < cardModels.size() && cardModels.get(cardIndex) != null) {
                    ZdCardModel zdCardModel = cardModels.get(cardIndex);
                    cardLocked = true;
                    // A relationId of -1 means the card has no relation yet. It is bound first;
                    // onCardBound then sees waitingCardOpen and goes on to open the card.
                    if (zdCardModel.getRelationId() == -1) {
                        waitingCardOpen = true;
                        cardBindPresenter.bindCard(zdCardModel.getCardType(), zdCardModel.getId(),
                                zdCardModel.getAmountDecode(), cardIndex);
                    } else {
                        // A card that was opened before (isClick) is not opened again; its details
                        // are shown straight away and the lock is released.
                        if (!zdCardModel.isClick()) {
                            openCardPresenter.openCard(zdCardModel.getRelationId(), zdCardModel.getCardType());
                        } else {
                            cardLocked = false;
                            showCardDetail();
                        }
                    }
                }
            }
        });

        // The track view calls back as the ride passes card positions; the grants it checks come
        // from showZdCards.
        deviceTrack.setCardListener(new TrackView.CardListener() {
            @Override
            public void onCardReached() {
                if (cardModels != null && cardModels.size() > 0) {
                    for (int i = 0; i < cardModels.size(); i++) {
                        // A card is due once the meters ridden reach its meterGrant. It is marked as
                        // got before the request so later progress updates don't request it again.
                        if (getRidingMeters() >= cardModels.get(i).getMeterGrant() &&
                                !cardModels.get(i).isGet()) {
                            cardModels.get(i).setGet(true);
                            cardBindPresenter.bindCard(cardModels.get(i).getCardType(),
                                    cardModels.get(i).getId(), cardModels.get(i).getAmountDecode(), i);
                        }
                    }
                }
            }

            @Override
            public void onAllCardsPassed() {
                // No more cards are requested with under a minute left, or while a request is
                // still pending. showZdCards clears cardsRequested.
                if (getRemainingMinutes() < 1 || cardsRequested)
                    return;
                cardsRequested = true;
                zdCardPresenter.loadZdCards();
            }
        });

        // Called before the hint dialog so that a leftover data service and stored device data do
        // not mix with this ride.
        stopBackgroundServices();

        showHintDialog();
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        ridingType = bundle.getInt("ridingType");
        ridingLogId = bundle.getString("ridingLogId");
        ridingTime = bundle.getInt("ridingTime");
        ridingSchemeId = bundle.getInt("ridingSchemeId");
        deviceTitle = bundle.getString("ridingDeviceTitle");
        deviceMac = bundle.getString("deviceMac");
    }

    @Override
    public void loadData() {
        // Presenters are created here, so initPresenters has to run after this method or it would
        // wrap null references.
        dataPresenter = new RidingUpdatePresenter(this, this);
        if (ridingType == 2) {
            seriousDragPresenter = new DeviceDragPresenter(this, this);
            seriousDragPresenter.loadDeviceList();
        }
        zdCardPresenter = new ZdCardPresenter(this, this);
        openCardPresenter = new OpenCardPresenter(this, this);
        cardBindPresenter = new CardBindPresenter(this, this);

        // The first card list request is made before the ride starts; later ones come from
        // onAllCardsPassed on the track.
        zdCardPresenter.loadZdCards();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenterList) {
        presenterList.add(new WeakReference<BasePresenter>(dataPresenter));
        // seriousDragPresenter only exists for type 2, so it is registered only then.
        if (ridingType == 2)
            presenterList.add(new WeakReference<BasePresenter>(seriousDragPresenter));
        presenterList.add(new WeakReference<BasePresenter>(zdCardPresenter));
        presenterList.add(new WeakReference<BasePresenter>(openCardPresenter));
        presenterList.add(new WeakReference<BasePresenter>(cardBindPresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.device_operation_button:
                if (!started) {
                    // First press: starts the countdown, posts DATA_LOCK, and for type 2 with a
                    // loaded drag list starts the bar chart, which posts each power change as the
                    // drag.
                    hideTrackLength();
                    startRidingTimer();
                    EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_LOCK", null));
                    if (ridingType == 2 && dragModels != null && dragModels.size() > 0) {
                        deviceSeriousBarChat.startAnimation();
                        deviceSeriousBarChat.setOnDragUpdateListener(new DragBarChatIndicator.DragUpdateListener() {
                            @Override
                            public void onRidingPowerChanged(int ridingPower) {
                                dragValue = ridingPower;
                                EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UPDATE_DRAG", Integer.valueOf(ridingPower)));
                            }
                        });
                    }

                    // Half a second after the start, sends the initial drag: the first drag
                    // model's riding power if a list exists, otherwise the current dragValue.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dragModels != null && dragModels.size() > 0) {
                                EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UPDATE_DRAG",
                                        Integer.valueOf(dragModels.get(0).getRidingPower())));
                            } else {
                                EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UPDATE_DRAG", Integer.valueOf(dragValue)));
                            }
                            handler.removeCallbacks(this);
                        }
                    }, 500);

                    deviceOperationButton.setText(R.string.stop_sports);
                    // From now on, DATA_AVAILABLE events update the display, and the next press
                    // goes to the else branch.
                    started = true;
                } else {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "clickStopButton");
                    // Later presses only open the stop popup; the ride ends only if the user
                    // confirms there.
                    showStopDialog();
                }
                break;
            case R.id.device_riding_show_drag_explain:
                if (!isFinishing()) {
                    ExplainDialog.createDialog(this).show();
                }
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViewList) {
        clickViewList.add(deviceOperationButton);
        clickViewList.add(deviceRidingShowDragExplain);
    }

    /**
     * This callback, showMessage and detach all do the same: they release the tap lock and pending
     * open so another card can be tapped, and retry the drag list for type 2 if it is still empty.
     */
    @Override
    public void isActive() {
        cardLocked = false;
        waitingCardOpen = false;
        requestDragData();
    }

    @Override
    public void showMessage(Object... args) {
        cardLocked = false;
        waitingCardOpen = false;
        requestDragData();
    }

    @Override
    public void detach() {
        cardLocked = false;
        waitingCardOpen = false;
        requestDragData();
    }

    @Override
    public String getRidingLogId() {
        return ridingLogId;
    }

    /**
     * Whole minutes ridden: with ridingTime 30 and remainingSeconds 1750, 1750 / 60 is 29, giving
     * 1; a minute only counts once it is fully used.
     */
    @Override
    public int getRidingTime() {
        return ridingTime - (remainingSeconds / 60);
    }

    @Override
    public int getRemainingMinutes() {
        // Whole minutes left, rounded down; onAllCardsPassed uses it to stop asking for cards when
        // it is 0.
        return remainingSeconds / 60;
    }

    @Override
    public int getRidingMeters() {
        return deviceData != null ? deviceData.getRidingMeters() : 0;
    }

    /**
     * Holds the last end state set: 0 until the first full-minute tick, then TICK_STATE, and at
     * the end END_BY_USER_STATE or END_BY_TIMEOUT_STATE.
     */
    @Override
    public int getRidingStatus() {
        return endState;
    }

    @Override
    public void showRidingUpdate(RidingUpdateResult ridingUpdateResult) {

    }

    @Override
    public double getCalories() {
        return deviceData != null ? deviceData.getExCal() : 0;
    }

    @Override
    public int getSchemeId() {
        return ridingSchemeId;
    }

    @Override
    public void showDeviceList(List<DeviceDragModel> list) {
        // The drag list replaces any earlier list and goes to the bar chart; setClickListener
        // later uses its first entry for the initial drag.
        loadingDialog.dismiss();
        dragReady = true;
        dragModels.clear();
        dragModels.addAll(list);
        deviceSeriousBarChat.setDate(dragModels);
    }

    /**
     * The type 2 drag list came back empty: the ride goes on with the last chosen drag.
     */
    @Override
    public void showEmpty() {
        loadingDialog.dismiss();
        dragReady = true;
    }

    @Override
    public void showZdCards(List<ZdCardModel> list) {
        // New cards are appended, not replaced, so cardModels keeps earlier cards and their
        // indexes stay valid; the track gets grants for the whole list.
        cardsRequested = false;
        cardModels.addAll(list);
        if (list != null && list.size() > 0) {
            deviceTrack.setCards(zdCardPresenter.groupByMeterGrant(cardModels),
                    zdCardPresenter.meterGrants(cardModels));
        }
    }

    @Override
    public void showOpenCard(OpenCardResultModel card, int cardType) {
        cardLocked = false;
        // Uses the cardIndex field from the last tap and marks that card as opened, so a later tap
        // shows its details without a new request.
        cardModels.get(cardIndex).setClick(true);
        cardAdapter.notifyDataSetChanged();
        // A voucher updates both amount and expiry date, a red packet the amount only. Other
        // card types keep the card's values.
        if (cardType == ZdCardModel.VOUCHER && card != null) {
            cardModels.get(cardIndex).setAmount(card.getAmount());
            cardModels.get(cardIndex).setExpireDate(card.getExpireDate());
        }
        if (cardType == ZdCardModel.REDPACKET && card != null) {
            cardModels.get(cardIndex).setAmount(card.getAmount());
        }
        showCardDetail();
        deviceZdCardList.scrollToPosition(cardIndex);
    }

    @Override
    public void onCardBound(int relationId, int cardIndex) {
        if (waitingCardOpen) {
            cardModels.get(cardIndex).setRelationId(relationId);
            openCardPresenter.openCard(cardModels.get(cardIndex).getRelationId(),
                    cardModels.get(cardIndex).getCardType());
            waitingCardOpen = false;
        } else {
            // A bind from the track: the explain text is replaced by the list, the bound card is
            // appended to the adapter and the list scrolls to it.
            deviceZdCardExplain.setVisibility(View.GONE);
            deviceZdCardList.setVisibility(View.VISIBLE);
            cardModels.get(cardIndex).setRelationId(relationId);
            ArrayList<ZdCardModel> list = Lists.newArrayList(cardModels.get(cardIndex));
            cardAdapter.addCards(list);

            deviceZdCardList.smoothScrollToPosition(cardAdapter.getItemCount() - 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key goes to the home screen instead of leaving the ride
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(home);
            // Returning false after launching the home screen keeps the back key from finishing
            // the activity, so the ride goes on in the background.
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown if finishRiding has not already done so, then turns Bluetooth off if
        // it is on.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isEnabled()) {
            adapter.disable();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceData(EventMessage<DeviceDataModel> message) {
        if ("com.ixnotia.DATA_AVAILABLE".equals(message.tag)) {
            // Readings before the ride starts or with no content are dropped, so deviceData stays
            // null until the first reading after the start.
            if (!started)
                return;
            if (message.content == null) {
                return;
            }
            deviceData = message.content;
            deviceTrack.updateProgress(deviceData.getRidingMeters(), deviceData.getSpeed());
            deviceRidingHeart.setText("" + deviceData.getHeart());
            deviceRidingMileage.setText("" + deviceData.getRidingMeters());
            // Calories are divided by 1000.0 before formatting with one decimal, e.g. exCal 12345
            // is passed as 12.345.
            deviceRidingCal.setText(NumberFormatter.formatScaled(1, deviceData.getExCal() / 1000.0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @TargetApi(18)
    public void getBleState(EventMessage<Integer> message) {
        if ("com.ixnotia.bluetoothlegatt.ACTION_GATT_STATE".equals(message.tag)) {
            // State 0 clears dragReady and bleConnected; the error toast is skipped once the ride
            // has ended by user or timeout.
            if (message.content == 0) {
                dragReady = false;
                bleConnected = false;
                if (endState == END_BY_USER_STATE || endState == END_BY_TIMEOUT_STATE) {
                    return;
                }
                ToastUtils.show(getString(R.string.ble_error));
            } else if (message.content == 2) {
                // State 2 posts DEVICE_CHECK, and if no state 3 has set bleConnected within 6
                // seconds, posts DEVICE_DISCONNECT.
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_CHECK", null));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!bleConnected) {
                            EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_DISCONNECT", null));
                            handler.removeCallbacks(this);
                        }
                    }
                }, 6000);
            } else if (message.content == 3) {
                // State 3 marks the device connected, re-sends DATA_LOCK and the current
                // dragValue, and re-enables the progress report.
                dragReady = true;
                bleConnected = true;
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_LOCK", null));
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UPDATE_DRAG", Integer.valueOf(dragValue)));
            }
        }
    }

    private void requestDragData() {
        // Only type 2 has a drag presenter; the list is asked for again only while it is empty.
        if (ridingType == 2 && dragModels.size() <= 0) {
            seriousDragPresenter.loadDeviceList();
        }
    }

    private void startRidingTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread; display, reporting and ending all run on
                // the UI thread.
                remainingSeconds--;
                runOnUiThread(new Runnable() {
                    @TargetApi(16)
                    @Override
                    public void run() {
                        // Report riding progress once per full minute
                        if (remainingSeconds != 0 && remainingSeconds % 60 == 0) {
                            endState = TICK_STATE;
                            if (dragReady) {
                                dataPresenter.loadRidingUpdate();
                            }
                        }
                        // The view may already be unbound if the activity is gone, hence the null
                        // check before writing.
                        if (deviceRidingTime != null) {
                            deviceRidingTime.setText(DateUtils.formatSeconds(remainingSeconds));
                        }
                        if (remainingSeconds <= 0) {
                            // Both the task and finishRiding cancel, and endState is set first so
                            // that the end screen and the connection handler see a timeout.
                            timerTask.cancel();
                            endState = END_BY_TIMEOUT_STATE;
                            finishRiding();
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void showStopDialog() {
        // Progress reports pause while the popup is open and start again only on continue.
        dragReady = false;
        DeviceStopPopup pop = new DeviceStopPopup(this);
        pop.updateData(deviceData, DateUtils.formatSeconds(remainingSeconds));
        pop.showAtLocation(pop.getContentView(), Gravity.BOTTOM, 0, 0);
        pop.setListener(new DeviceStopPopup.DeviceStopListener() {
            @Override
            public void onContinue() {
                dragReady = true;
            }

            @Override
            public void onStop() {
                // The popup may be confirmed after the countdown has already reached zero, so the
                // end state is chosen from remainingSeconds rather than always user stop.
                endState = (remainingSeconds <= 0) ? END_BY_TIMEOUT_STATE : END_BY_USER_STATE;
                finishRiding();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景皮肤消失时透明度变亮
                ToastUtils.setBackgroundAlpha(RidingActivity.this, 1.0f);
            }
        });
        //设置背景皮肤透明度
        ToastUtils.setBackgroundAlpha(this, 0.4f);
    }

    private void finishRiding() {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Unlocks the device at once, then after 100 ms posts DEVICE_DISCONNECT and stops
        // BluetoothLeService, both on the main handler.
        EventBus.getDefault().post(new EventMessage("com.ixnotia.DATA_UNLOCK", null));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessage("com.ixnotia.DEVICE_DISCONNECT", null));
                handler.removeCallbacks(this);
            }
        }, 100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RidingActivity.this, BluetoothLeService.class);
                stopService(intent);
                handler.removeCallbacks(this);
            }
        }, 100);

        Bundle bundle = new Bundle();
        bundle.putInt("ridingEndState", endState);
        // Seconds actually ridden, e.g. 30 minutes with 600 seconds left gives 1800 - 600 = 1200.
        bundle.putInt("ridingTime", ridingTime * 60 - remainingSeconds);
        bundle.putString("ridingLogId", ridingLogId);
        bundle.putSerializable("deviceData", deviceData);
        // Only cards added to the adapter, meaning bound cards, are passed to the end screen, not
        // every card in cardModels.
        bundle.putSerializable("getZdCardList", cardAdapter.getCards());
        openActivityAndFinish(RidingEndActivity.class, bundle);
    }

    private void stopBackgroundServices() {
        Intent stopDataService = new Intent(this, UpdateDeviceDataService.class);
        stopService(stopDataService);
        // Stored device data is cleared only when some exists.
        if (DeviceDataStore.loadData(this) != null) {
            DeviceDataStore.clearData(this);
        }
    }

    private void showCardDetail() {
        // cardIndex comes from the last tap or the last opened card; a null entry shows nothing.
        if (cardModels.get(cardIndex) == null)
            return;
        cardDetailDialog = ZdCardDialog.create(this, cardModels.get(cardIndex), false);
        cardDetailDialog.show();
    }

    private void hideTrackLength() {
        // Runs two animations at once on the track length label, sliding it from its current Y
        // offset to 54 and fading it out over 500 ms; the first one hides it when it stops.
        ViewAnimator.animate(deviceTrackLength)
                .translationY(com.nineoldandroids.view.ViewHelper.getTranslationY(deviceTrackLength), 54f)
                .interpolator(new AccelerateInterpolator())
                .duration(500L)
                .onStop(new com.github.florent37.viewanimator.AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        deviceTrackLength.setVisibility(View.GONE);
                    }
                })
                .start();

        ViewAnimator.animate(deviceTrackLength)
                .alpha(1f, 0f)
                .interpolator(new AccelerateInterpolator())
                .duration(500L)
                .start();
    }

    /**
     * Shows a one-time dialog with four riding tips, each with part of the text highlighted
     * through HTML font color, and a close view that dismisses it.
     */
    private void showHintDialog() {
        View hintView = LayoutInflater.from(context).inflate(R.layout.riding_hint_dialog, null);
        TextView hintContent1 = hintView.findViewById(R.id.riding_hint_content_1);
        TextView hintContent2 = hintView.findViewById(R.id.riding_hint_content_2);
        TextView hintContent3 = hintView.findViewById(R.id.riding_hint_content_3);
        TextView hintContent4 = hintView.findViewById(R.id.riding_hint_content_4);
        hintContent1.setText(Html.fromHtml("骑行中请保持手机<font color='#ff5a11'>电量充足</font>"));
        hintContent2.setText(Html.fromHtml("骑行中请<font color='#ff5a11'>不要关闭蓝牙</font>"));
        hintContent3.setText(Html.fromHtml("骑行中请<font color='#ff5a11'>不要关闭或杀死</font>悦骑APP"));
        hintContent4.setText(Html.fromHtml("骑行中建议<font color='#ff5a11'>不要切换到其他应用</font>"));
        final AlertDialog alertDialog = new AlertDialog.Builder(
                this, R.style.dialog).create();
        TextView close = hintView.findViewById(R.id.close);// 关闭
        alertDialog.show();
        alertDialog.setContentView(hintView);
        close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

}
