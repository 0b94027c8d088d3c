package com.ixnotia.app.wallet.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.adapter.TabPagerAdapter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;
import com.ixnotia.app.common.view.NoScrollViewPager;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.wallet.contract.BalanceContract;
import com.ixnotia.app.wallet.contract.RedPacketRuleContract;
import com.ixnotia.app.wallet.fragment.RedPacketExplainFragment;
import com.ixnotia.app.wallet.fragment.RedPacketWithdrawFragment;
import com.ixnotia.app.wallet.model.BalanceModel;
import com.ixnotia.app.wallet.model.RedPacketRuleModel;
import com.ixnotia.app.wallet.presenter.BalancePresenterImpl;
import com.ixnotia.app.wallet.presenter.RedPacketRulePresenterImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketActivity extends BaseActivity implements RedPacketRuleContract.RedPacketRuleView,BalanceContract.BalanceView {

    @BindView(R.id.left_button)
    ImageButton leftButton;
    /*
         标题
      */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_background)
    RelativeLayout titleBackground;
    @BindView(R.id.red_packet_balance)
    TextView redPacketBalance;
    @BindView(R.id.red_packet_vp)
    NoScrollViewPager redPacketVp;
    @BindView(R.id.red_packet_state_view)
    StateView redPacketStateView;
    //    红包金额
    private double redPacketAmount;
    //    最小提现金额
    private double minWithdraw;
    //    提现手续费
    private double fee;
    //    秘钥
    private String secretKey;

    /**
     * Rebuilt on each rule result, in page order: the explanation page, then the withdrawal page.
     */
    private List<Fragment> fragments;
    /**
     * Created in loadData, so initPresenters only sees non-null presenters if it runs after
     * loadData.
     */
    private BalancePresenterImpl balancePresenter;
    private RedPacketRulePresenterImpl rulePresenter;

    @Override
    public void initStatusBar() {
        // The title bar below gets the same color, so the status bar and the title read as one
        // strip.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_242f40), 30, false);
    }

    @Override
    public void initViews() {
        // Registration is what lets changePage receive "changeNextPage" messages on the main
        // thread.
        EventBus.getDefault().register(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText(R.string.red_packet);
        leftButton.setImageResource(R.mipmap.back_arrow_white);
        titleBackground.setBackgroundColor(getResources().getColor(R.color.color_242f40));
//        默认为0的格式
        redPacketBalance.setText("0.0");
        // The pager stays hidden and the loading state shows until the rule result arrives.
        initStateView();
    }

    @Override
    public void handleIntentExtras(Bundle extras) {

        // A missing extra gives 0. showBalance overwrites this value once the balance loads, so it
        // only matters before that.
        redPacketAmount = extras.getDouble("redPacketAmount",0f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void loadData() {
        balancePresenter = new BalancePresenterImpl(this,this);
        rulePresenter = new RedPacketRulePresenterImpl(this,this);

        // The rule request is chained from showBalance rather than sent here. That way secretKey
        // and the amount are already set when the pages are built.
        balancePresenter.loadBalance();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> mPresenterRefs) {
        mPresenterRefs.add(new WeakReference<BasePresenter>(balancePresenter));
        mPresenterRefs.add(new WeakReference<BasePresenter>(rulePresenter));
    }

    @Override
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.left_button:
    //判断fragment当前显示第几页
                if(redPacketVp.getCurrentItem() == 0){
                    finishWithAnimation();
                }else {
                    redPacketVp.setCurrentItem(0,true);
                    tvTitle.setText(R.string.red_packet);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.add(leftButton);
    }
    //接收切换到提现页的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(EventMessage message) {
        // The tag is compared exactly, and a message with a null tag would throw here.
        if(message.tag.equals("changeNextPage")){
            // Index 1 is the withdrawal page because of the order in which showRedPacketRule adds
            // the fragments.
            redPacketVp.setCurrentItem(1,true);
            tvTitle.setText(R.string.withdraw);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
//            判断fragment当前显示第几页
            if(redPacketVp.getCurrentItem() == 0){
                finishWithAnimation();
            }else {
                redPacketVp.setCurrentItem(0,true);
                tvTitle.setText(R.string.red_packet);
            }
            // Returning without calling super for the back key keeps the default back handling in
            // onKeyDown from running, so only the page logic above decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void isActive() {
        com.ixnotia.app.common.utils.ToastUtils.show(getString(R.string.not_network));
        // The no-network state keeps its icon, so tapping it retries the balance load.
        redPacketStateView.setState(StateView.ViewState.STATE_NO_NET);
    }

    @Override
    public void showMessage(Object... object) {
        // Presenters must pass at least two arguments, and the second must be a String; otherwise
        // the index or the cast throws.
        com.ixnotia.app.common.utils.ToastUtils.show((String) object[1]);
        redPacketStateView.setState(StateView.ViewState.STATE_ERROR);
    }

    @Override
    public void detach() {
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showRedPacketRule(RedPacketRuleModel red) {
        minWithdraw = red.getMinWithdraw();
        fee = red.getFee();
        redPacketVp.setVisibility(View.VISIBLE);
        redPacketStateView.setVisibility(View.GONE);
//        初始化fragment
        fragments = new ArrayList<>();
        // The pages receive the values as they stand at this moment. A retry that goes through
        // showBalance again creates new fragments and a new adapter.
        fragments.add(RedPacketExplainFragment.newInstance(redPacketAmount, minWithdraw));
        fragments.add(RedPacketWithdrawFragment.newInstance(redPacketAmount, fee, secretKey, minWithdraw));
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setData(fragments, null);
        // With only two pages, a limit of 2 keeps both pages alive while the user switches between
        // them.
        redPacketVp.setOffscreenPageLimit(2);
        redPacketVp.setAdapter(adapter);
    }

    @Override
    public void showBalance(BalanceModel balance) {
        redPacketAmount = balance.getRewardBalance();
        secretKey = balance.getRewardSecretKey();
        // This replaces the "0.0" placeholder set in initViews.
        redPacketBalance.setText(NumberFormatter.formatScaled(2,balance.getRewardBalance()));
        // The balance result starts the rule request, so a failed balance load never reaches the
        // rule presenter.
        rulePresenter.loadRedPacketRule();
    }
    //初始化界面
    private void initStateView() {
        redPacketVp.setVisibility(View.GONE);
        redPacketStateView.setVisibility(View.VISIBLE);
        redPacketStateView.setErrorIcon(R.mipmap.service_error_icon)
                .setErrorText(getString(R.string.load_data_fail))
                .setNoNetText(getString(R.string.no_network))
                .setNoNetIcon(R.mipmap.no_network_icon)
                .initViews();
        redPacketStateView.setState(StateView.ViewState.STATE_LOADING);
        redPacketStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                // A retry goes through the whole sequence again: balance, then rule, then the
                // pages.
                balancePresenter.loadBalance();
            }
        });
    }
}
