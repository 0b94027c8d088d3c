/*
 * Shows the progress of a frozen withdrawal from a FrozenInfoModel passed in through newInstance's
 * arguments. The model decides the hint with the unlock target, the count of successful invites
 * with its digits colored, whether the empty state or the invited-user list is shown, and the
 * label of the bottom button. The invite button opens WithdrawActivity once currentCount reaches
 * unlockTarget, and WithdrawShareActivity otherwise. The give-up button opens a dialog whose
 * give-up path calls presenter.giveUpWithdraw. The presenter reads the key and invite id through
 * getters, and its callbacks dismiss the loading dialog.
 */
package com.ixnotia.app.wallet.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseFragment;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.model.EventMessage;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.NoScrollLinearLayoutManager;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.MessageDialog;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.share.activity.WithdrawShareActivity;
import com.ixnotia.app.wallet.activity.WithdrawActivity;
import com.ixnotia.app.wallet.adapter.InviteUserAdapter;
import com.ixnotia.app.wallet.contract.WithdrawProgressContract;
import com.ixnotia.app.wallet.presenter.WithdrawProgressPresenterImpl;
import com.ixnotia.app.wallet.model.FrozenInfoModel;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现进度
 */
public class WithdrawProgressFragment extends BaseFragment implements WithdrawProgressContract.WithdrawProgressView {

    /**
     * 邀请列表数据
     */
    private FrozenInfoModel frozenInfo;

    /**
     * These fields are filled by WithdrawProgressFragment_ViewBinding and are null after its
     * unbind.
     */
    @BindView(R.id.progress_invite_hint)
    TextView progressInviteHint;

    @BindView(R.id.progress_invite_empty)
    StateView progressInviteEmpty;

    @BindView(R.id.progress_invite_over_num)
    TextView progressInviteOverNum;

    @BindView(R.id.progress_invite_list)
    RecyclerView progressInviteList;

    @BindView(R.id.progress_invite_layout)
    LinearLayout progressInviteLayout;

    @BindView(R.id.progress_give_up)
    TextView progressGiveUp;

    @BindView(R.id.progress_invite)
    TextView progressInvite;

    @BindView(R.id.progress_bottom_layout)
    LinearLayout progressBottomLayout;

    private WithdrawProgressContract.WithdrawProgressPresenter presenter;

    /**
     * 邀请列表适配器
     */
    private InviteUserAdapter inviteAdapter;

    /**
     * 动画加载框
     */
    private LoadingDialog progressDialog;

    @Override
    public void initListeners() {
        // The presenter must exist before initPresenters wraps it in a WeakReference.
        presenter = new WithdrawProgressPresenterImpl(this, context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw_progress;
    }

    /**
     * 初始化Fragment
     */
    public static WithdrawProgressFragment newInstance(FrozenInfoModel frozenInfoModel) {
        // The model travels as a Serializable argument, so FrozenInfoModel must stay serializable
        // for the bundle to hold it.
        WithdrawProgressFragment instance = new WithdrawProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("withDrawFrozenInfo", frozenInfoModel);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    protected void initViews() {
        if (null != getArguments()) {
            // frozenInfo stays null without arguments, but onViewClick, showGiveUpDialog,
            // getSecretKey and getInviteId all read its frozen data, so they require both to be
            // set.
            frozenInfo = (FrozenInfoModel) getArguments().getSerializable("withDrawFrozenInfo");
        }

        progressDialog = LoadingDialog.createLoadingDialog(getActivity());

        //没有成功邀请好友列表更新 显示空界面
        progressInviteEmpty.setEmptyIcon(R.mipmap.sport_log_empty_icon)
                .setEmptyText(getString(R.string.no_friends_register))
                .initViews();

        //成功邀请好友列表
        inviteAdapter = new InviteUserAdapter(context);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        progressInviteList.setLayoutManager(manager);
        progressInviteList.setAdapter(inviteAdapter);

        // When either value is missing, this whole block is skipped and the hint, count, list and
        // button label keep whatever the layout defines.
        if (null != frozenInfo && null != frozenInfo.getWithdrawFrozenData()) {
            //已邀请 没有成功邀请 和 成功邀请不足 数量
            progressInviteHint.setText(getResources().getString(R.string.progress_invite_hint, frozenInfo.getWithdrawFrozenData().unlockTarget));

            //成功邀请 数量
            progressInviteOverNum.setText(getResources().getString(R.string.invite_over_num, frozenInfo.getWithdrawFrozenData().currentCount));

            // The next lines color the count digits, which are taken to sit just before the first
            // match of the escaped character. For example, currentCount 12 gives spanSize 2, so
            // the span covers the two characters before that index.
            String inviteOverString = progressInviteOverNum.getText().toString();
            Spannable inviteOverSpan = new SpannableString(progressInviteOverNum.getText());
            int endIndex = inviteOverString.indexOf("\u4f4d");
            int spanSize = String.valueOf(frozenInfo.getWithdrawFrozenData().currentCount).length();
            inviteOverSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)), endIndex - spanSize, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressInviteOverNum.setText(inviteOverSpan);

            //没有邀请好友 列表为空
            if (frozenInfo.getWithdrawFrozenData().currentCount <= 0) {
                progressInviteEmpty.setState(StateView.ViewState.STATE_EMPTY);
                progressInviteEmpty.setVisibility(View.VISIBLE);
                progressInviteLayout.setVisibility(View.GONE);
            } else {
                progressInviteEmpty.setVisibility(View.GONE);
                progressInviteLayout.setVisibility(View.VISIBLE);
                // The adapter is cleared before the list is added, so running initViews again does
                // not repeat entries.
                inviteAdapter.clearData();
                inviteAdapter.addData(frozenInfo.getInviteUserList());
            }

            //已邀请页面 底部按钮文字更换
            if (frozenInfo.getWithdrawFrozenData().status == 2) {
                progressInvite.setText(R.string.withdraw_now);
            } else {
                progressInvite.setText(R.string.invite_continue);
            }
        }
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> baseRefPresenters) {
        baseRefPresenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisibleAgain() {

    }

    @Override
    public void onViewClick(View view) {
        // A fresh bundle is made for each click, but only the invite branch fills and uses it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.progress_invite://继续邀请
                // With a target of 3, a count of 3 or more opens WithdrawActivity with the whole
                // model. A count of 2 opens the share page with the target and the frozen amount,
                // under the same keys that WithdrawApplyFragment uses after a successful apply.
                if (frozenInfo.getWithdrawFrozenData().currentCount >= frozenInfo.getWithdrawFrozenData().unlockTarget) {//满足了邀请好友条件，直接去申请
                    bundle.putSerializable("withDrawFrozenInfo", frozenInfo);
                    openActivity(WithdrawActivity.class, bundle);
                } else {
                    bundle.putInt("withdrawInviteUsers", frozenInfo.getWithdrawFrozenData().unlockTarget);
                    bundle.putDouble("amount", frozenInfo.getWithdrawFrozenData().frozenAmount);
                    openActivity(WithdrawShareActivity.class, bundle);
                }
                break;
            case R.id.progress_give_up: //放弃提现
                showGiveUpDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public void initClickViews(List<View> views) {
        // Only these two views get clicks; progressBottomLayout is not registered.
        views.addAll(Lists.newArrayList(new View[]{progressGiveUp, progressInvite}));
    }

    /**
     * 放弃提现的提示框
     */
    private void showGiveUpDialog() {
        String title = null, confirm = null, cancel = null;
        // With a target of 5 and a count of 3, subNum is 2 and goes into the hint. Zero or less
        // means the target is met, so the target-over text is used.
        int subNum = frozenInfo.getWithdrawFrozenData().unlockTarget - frozenInfo.getWithdrawFrozenData().currentCount;
        if (subNum > 0) {
            title = getString(R.string.withdraw_give_up_hint, subNum);
            confirm = getString(R.string.invite_continue);
            cancel = getString(R.string.give_up);
        } else {
            title = getString(R.string.target_over_give_up_hint);
            confirm = getString(R.string.withdraw_continue);
            cancel = getString(R.string.give_up);
        }
        final MessageDialog dialog = MessageDialog.createMessageDialog(context, "", title, confirm, cancel);
        // The roles are reversed here: confirm only closes the dialog, and cancel, labeled "give
        // up", sends the give-up request.
        dialog.setCallback(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // The loading dialog stays up until isActive, showMessage, detach or
                // onWithdrawSuccess dismisses it.
                progressDialog.show();
                presenter.giveUpWithdraw();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void isActive() {
        ToastUtils.show(getString(R.string.not_network));
        progressDialog.dismiss();
    }

    @Override
    public void showMessage(Object... o) {
        progressDialog.dismiss();
        // The message text is expected as a String at index 1, matching the apply fragment.
        ToastUtils.show((String) o[1]);
    }

    @Override
    public void detach() {

        progressDialog.dismiss();
        ReloginDialog.createReloginDialog(getActivity()).show();
    }

    @Override
    public String getSecretKey() {
        // The presenter reads the key from the frozen data rather than from its own arguments.
        return frozenInfo.getWithdrawFrozenData().secretKey;
    }

    @Override
    public void onWithdrawSuccess() {
        progressDialog.dismiss();
        // A successful give-up only posts the page event and opens no activity.
        EventBus.getDefault().post(new EventMessage("changeNextPage", null));
    }

    @Override
    public int getInviteId() {
        // The frozen record's id is what the presenter uses as the invite id.
        return frozenInfo.getWithdrawFrozenData().id;
    }
}
