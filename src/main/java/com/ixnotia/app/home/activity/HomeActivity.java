package com.ixnotia.app.home.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.DateUtils;
import com.ixnotia.app.common.utils.DebounceFlag;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.home.contract.SignRewardContract;
import com.ixnotia.app.home.presenter.SignRewardPresenterImpl;
import com.ixnotia.app.home.sport.SportType;
import com.ixnotia.app.home.tabs.TabAdapter;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.message.activity.MessageCenterActivity;
import com.ixnotia.app.profile.activity.PersonalCenterActivity;
import com.ixnotia.app.rank.activity.RankListActivity;
import com.ixnotia.app.riding.fragment.BikeFragment;
import com.ixnotia.app.sign.contract.SignContract;
import com.ixnotia.app.sign.dialog.SignPopup;
import com.ixnotia.app.sign.dialog.SignSuccessPopup;
import com.ixnotia.app.sign.dialog.SignVoucherSuccessPopup;
import com.ixnotia.app.sign.model.SignResult;
import com.ixnotia.app.sign.presenter.SignPresenterImpl;
import com.ixnotia.app.simplesports.fragment.LiftArmFragment;
import com.ixnotia.app.simplesports.fragment.SquatFragment;
import com.ixnotia.app.voucher.activity.MyRidingCouponActivity;
import com.ixnotia.app.walk.fragment.WalkFragment;
import com.ixnotia.app.wallet.activity.TradeDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements SignRewardContract.SignRewardView , SignContract.View{
    @BindView(R.id.home_go_profile)
    ImageButton homeGoProfile;
    @BindView(R.id.home_show_notification)
    ImageButton homeShowNotification;
    @BindView(R.id.home_tab)
    RecyclerView homeTab;
    @BindView(R.id.home_top_bg)
    RelativeLayout homeTopBg;
    @BindView(R.id.home_tab_walk_text)
    TextView homeTabWalkText;
    @BindView(R.id.home_tab_walk_indicator)
    View homeTabWalkIndicator;
    @BindView(R.id.home_tab_walk)
    LinearLayout homeTabWalk;


    private Handler handler;

    private SignPopup signDialog;

    private DebounceFlag exitGuard = new DebounceFlag();

    private Fragment currentFragment;

    /**
     * The order must match each SportType's type id, because switchFragment uses the id as an
     * index here and the walk tag is taken as the last entry.
     */
    private String[] fragmentTags = {
            SportType.BIKE.getTag(),
            SportType.SQUAT.getTag(),
            SportType.LIFTARM.getTag(),
            SportType.WALK.getTag()
    };

    private TabAdapter tabAdapter;

    private int pushType;

    private SignRewardPresenterImpl homePresenter;

    private SignPresenterImpl signPresenter;

    /**
     * Whether the unread notification is a system message,
     * updated from the message button event
     */
    private boolean systemMessageFlag = false;

    /**
     * True while a sign days or sign request is pending
     */
    private boolean signPending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initStatusBar(){
        StatusBarUtil.setTransparent(this);
    }

    @Override
    public void initViews() {
        // Registers this activity so updateButton can receive message events.
        EventBus.getDefault().register(this);

        pushNavigate();

        // Push setup and the chat connection happen only when a user is logged in.
        if (MyApplication.authModel != null) {
            MyApplication.getInstance().setupPush(MyApplication.authModel.getUserInfo().getId());
            ChatManager.getInstance().connect(MyApplication.authModel.getUserInfo().getRyToken());
        }

        initTabs();
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        // loadData posts to this handler, so restoreState must run before loadData.
        handler = new Handler();
        restoreFragments(savedState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void restoreFragments(Bundle savedState) {
        if (savedState == null) {
            // A fresh start opens on the walk tab; this needs tabAdapter, so initTabs must already
            // have run.
            selectWalkTab();
        } else {
            // After recreation the fragment manager re-adds the fragments, so they are found again
            // by the tags they were added with.
            BikeFragment bikeFragment = (BikeFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            SquatFragment squatFragment  =(SquatFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            LiftArmFragment liftArmFragment = (LiftArmFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            WalkFragment walkFragment = (WalkFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags[fragmentTags.length - 1]);

            // The visibility is reset only when all four fragments came back; otherwise nothing is
            // changed.
            if (bikeFragment == null || squatFragment == null || liftArmFragment == null || walkFragment == null) {
                return;
            }

            getSupportFragmentManager().beginTransaction().show(bikeFragment).hide(squatFragment)
                    .hide(liftArmFragment).hide(walkFragment).addToBackStack(null).commit();
        }
    }

    private void initTabs() {
        tabAdapter = new TabAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeTab.setLayoutManager(linearLayoutManager);
        homeTab.setAdapter(tabAdapter);
        // The adapter holds only bike, squat and lift arm, so adapter positions 0 to 2 double as
        // type ids; walk is a separate view outside the list.
        tabAdapter.addTitles(Lists.newArrayList(SportType.BIKE.getTitle(), SportType.SQUAT.getTitle(), SportType.LIFTARM.getTitle()));
        tabAdapter.setListener(position -> {
            // Squat and lift arm tabs ask their fragments to refresh daily data; bike sends
            // nothing.
            switch (position) {
                case 1://squat
                    EventBus.getDefault().post(new EventMessage("squatDailyData", null));
                    break;
                case 2://arm
                    EventBus.getDefault().post(new EventMessage("liftArmDailyData", null));
                    break;
                default:
                    break;
            }
            homeTopBg.setBackgroundResource(SportType.getIconResByTypeId(position));
            resetTabWalkStyle();
            switchFragment(position);
        });

        //默认显示walk图标
        homeTopBg.setBackgroundResource(SportType.getIconResByTypeId(3));
        resetTabWalkStyle();
    }

    private void resetTabWalkStyle() {
        homeTabWalkText.setTextColor(getResources().getColor(R.color.white_50_percent_transparent));
        homeTabWalkText.setTextSize(15f);
        homeTabWalkIndicator.setVisibility(View.INVISIBLE);
    }

    private void selectWalkTab() {
        // -1 clears the adapter highlight, since walk is not an adapter item.
        tabAdapter.setSelectedPosition(-1);
        tabAdapter.notifyDataSetChanged();

        homeTabWalkText.setTextColor(getResources().getColor(R.color.white));
        homeTabWalkText.setTextSize(17f);
        homeTabWalkIndicator.setVisibility(View.VISIBLE);
        homeTopBg.setBackgroundResource(SportType.getIconResByTypeId(SportType.WALK.getTypeId()));

        switchFragment(SportType.WALK.getTypeId());
    }

    private void switchFragment(int pos) {
        // The screen is kept on only while the walk tab shows.
        if (pos == SportType.WALK.getTypeId()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment showFragment = SportType.getFragmentByTypeId(pos);
        if (showFragment == null) {
            return;
        }
        // The first fragment is added; after that the current one is hidden and the new one is
        // added once, then only shown. Selecting the current tab again does nothing.
        if (currentFragment == null) {
            currentFragment = showFragment;
            transaction.add(R.id.home_content, showFragment, fragmentTags[pos]).addToBackStack(null).commit();
        } else if (currentFragment != showFragment) {
            if (!showFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.home_content, showFragment, fragmentTags[pos]).addToBackStack(null).commit();
            } else {
                transaction.hide(currentFragment).show(showFragment).commit();
            }
            currentFragment = showFragment;
        }
    }

    /**
     * Cancel all notifications
     */
    private void cancelNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All notifications are cleared each time this screen comes back to the front.
        cancelNotifications();
        ChatManager.getInstance().updateUnreadCount();
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        // A missing key yields 0, which pushNavigate ignores. pushNavigate reads this value in
        // initViews, so it matters only if set before that.
        this.pushType = bundle.getInt("pushType");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String route = intent.getStringExtra("conversationList");
            // Only the value "toConversationList" opens the message center; other values are
            // ignored.
            if (!TextUtils.isEmpty(route)) {
                switch (route) {
                    case "toConversationList":
                        openActivity(MessageCenterActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void loadData() {
        homePresenter = new SignRewardPresenterImpl(this, this);
        signPresenter = new SignPresenterImpl(this, this);

        // The daily sign check runs half a second after the data load starts.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkDailyLogin();
            }
        }, 500L);
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // The presenters are created in loadData, so this must run after it or the references
        // would hold null.
        presenters.add(new WeakReference<BasePresenter>(homePresenter));
        presenters.add(new WeakReference<BasePresenter>(signPresenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.home_go_profile:
                openActivity(PersonalCenterActivity.class);
                break;
            case R.id.home_tab_walk:
                selectWalkTab();
                break;
            case R.id.home_show_notification:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSystemMessage", systemMessageFlag);
                openActivity(MessageCenterActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.addAll(Lists.newArrayList(homeGoProfile, homeShowNotification, homeTabWalk));
    }

    @Override
    public void isActive() {
        // Clears the pending flag so a request that cannot reach the network does not stay marked
        // as pending.
        ToastUtils.show(getString(R.string.not_network));
        if (signPending) {
            signPending = false;
            return;
        }
    }

    @Override
    public void showMessage(Object... o) {
        // The message is read from the second argument, which must be a String.
        ToastUtils.show((String) o[1]);
        if (signPending) {
            signPending = false;
            return;
        }
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(context).show();
    }

    @Override
    public void showSignDays(List<Integer> integers) {
        signPending = false;
        // No popup is shown once the activity is finishing.
        if (!isFinishing()) {
            // The window is dimmed to 0.6 while the popup shows; dimRestoreListener sets it back
            // to 1 on dismiss.
            ToastUtils.setBackgroundAlpha(this, 0.6f);
            signDialog = new SignPopup(context, homePresenter.formatSignDays(integers));
            signDialog.showAtLocation(signDialog.getContentView(), Gravity.CENTER, 0, 0);
            signDialog.setOnDismissListener(dimRestoreListener);
            signDialog.setListener(new SignPopup.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The result arrives in showSignResult.
                    signPresenter.sign();
                    signPending = true;
                }
            });
        }
    }

    @Override
    public void showSignResult(SignResult signResult) {
        signPending = false;
        // This needs showSignDays to have created the dialog. Its dismiss listener resets the
        // alpha to 1, so the dimming must come after it, as it does here, and only when a popup
        // is shown.
        signDialog.dismiss();
        // A flag of 1 shows the voucher popup and -1 the plain success popup; any other value
        // shows no popup.
        if (signResult.getVoucherFlag() == 1) {
            ToastUtils.setBackgroundAlpha(this, 0.6f);
            SignVoucherSuccessPopup signPopup = new SignVoucherSuccessPopup(context, signResult.getNextVoucherDay(), signResult.getScore(), signResult.getVoucherAmount(), this, true);
            signPopup.showAtLocation(signPopup.getContentView(), Gravity.BOTTOM, 0, 0);
            signPopup.setOnDismissListener(dimRestoreListener);
        } else if (signResult.getVoucherFlag() == -1) {
            ToastUtils.setBackgroundAlpha(this, 0.6f);
            SignSuccessPopup signPopup = new SignSuccessPopup(context, signResult.getNextVoucherDay(), signResult.getScore(), this, true);
            signPopup.showAtLocation(signPopup.getContentView(), Gravity.BOTTOM, 0, 0);
            signPopup.setOnDismissListener(dimRestoreListener);
        }
    }

    /**
     * Shared by every sign popup to undo the background dimming.
     */
    private PopupWindow.OnDismissListener dimRestoreListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            ToastUtils.setBackgroundAlpha(HomeActivity.this, 1f);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The first back press only shows the exit hint and skips super, so the screen stays
            // open.
            if (!exitGuard.isPending()) {
                ToastUtils.show(getString(R.string.exit_app_hint));
                exitGuard.trigger();
                return false;
            } else {
                // The second press within the guard clears notifications, disconnects chat if
                // logged in and exits the app.
                cancelNotifications();
                if (MyApplication.authModel != null) {
                    ChatManager.getInstance().disconnect();
                }
                ActivityStack.getInstance().exitApp(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateButton(EventMessage<String> message) {
        if ("updateMessageButton".equals(message.tag)) {
            // The content is "unread,system", e.g. "1,1" shows the unread icon and marks a system
            // message. A first value of 0 restores the normal icon and keeps the flag as it was.
            if(Integer.parseInt(message.content.split(",")[0]) == 1){
                homeShowNotification.setImageResource(R.mipmap.notifi_unread);
                systemMessageFlag = Integer.parseInt(message.content.split(",")[1]) == 1? true : false;
            } else if(Integer.parseInt(message.content.split(",")[0]) == 0) {
                homeShowNotification.setImageResource(R.mipmap.notifi_normal);
            }
        }
    }

    private void pushNavigate() {
        Bundle bundle = new Bundle();
        // Codes 1 and 2 open trade details, 3 and 4 open coupons, 8 and 80 open the message center
        // with the code passed on, and 98 opens the rank list. Any other code, including 0, opens
        // nothing.
        switch (pushType) {
            case 1:
                openActivity(TradeDetailsActivity.class, bundle);
                break;
            case 2:
                openActivity(TradeDetailsActivity.class, bundle);
                break;
            case 3:
                openActivity(MyRidingCouponActivity.class, bundle);
                break;
            case 4:
                openActivity(MyRidingCouponActivity.class, bundle);
                break;
            case 80:
                bundle.putInt("pushType", pushType);
                openActivity(MessageCenterActivity.class, bundle);
                break;
            case 8:
                bundle.putInt("pushType", pushType);
                openActivity(MessageCenterActivity.class, bundle);
                break;
            case 98:
                openActivity(RankListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void checkDailyLogin() {
        // Sign days load only when the last stored login was on an earlier day than today.
        if (DateUtils.getDayOffset(
                DateUtils.formatDate(PrefsUtils.getLong(this, "preLoginTime", 0L), "yyyy-MM-dd HH:mm:ss")) <= -1) {
            homePresenter.loadSignDays();
            signPending = true;
        }

        // The time is stored on every call, so the next check compares against this launch.
        PrefsUtils.putLong(this, "preLoginTime", System.currentTimeMillis());
    }
}
