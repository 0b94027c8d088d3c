/*
 * Shows one ranking as a paged list, with a header built in code above rows from
 * RankDetailAdapter. The header holds a cover picture, the champion and a separate rank row.
 * Intent extras choose the ranking (rankType, dailyDate, targetId), and the getters hand them and
 * the paging offset to the presenters. Those presenters answer through showRankList,
 * showFirstUserInfo, showCurrentUserInfo, showCoverPic or showEmpty. Scrolling to the end asks for
 * the next page until loadedCount reaches totalCount, and the footer shows loading, end or a
 * network error with retry. A like tap stores its row, which RankDetailPresenter reads back
 * through getUid and getRidingDailyId before showLiked updates that row.
 */
package com.ixnotia.app.rank.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.DensityUtils;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NetworkUtils;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.common.view.StateView;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.FooterHelper;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderUtils;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.OnLoadMoreListener;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.RecyclerViewFooter;
import com.ixnotia.app.rank.adapter.RankDetailAdapter;
import com.ixnotia.app.rank.contract.RankDetailContract;
import com.ixnotia.app.rank.contract.RankListContract;
import com.ixnotia.app.rank.model.RankInfoModel;
import com.ixnotia.app.rank.presenter.RankDetailPresenter;
import com.ixnotia.app.rank.presenter.RankListPresenter;
import com.ixnotia.app.statistics.activity.UserRidingInfoActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Acts as the view for both presenters, so one set of getters answers both contracts.
 */
public class RankDetailActivity extends BaseActivity implements
        RankDetailContract.View,
        RankListContract.View {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rank_detail_list) RecyclerView rankDetailList;
    @BindView(R.id.left_button) ImageButton leftButton;
    @BindView(R.id.rank_detail_state_view) StateView rankDetailStateView;

    private RankDetailAdapter adapter;
    private RankDetailPresenter presenter;
    private RankListPresenter listPresenter;

    private HeaderFooterAdapter wrapperAdapter;
    /**
     * Chooses the title, the row like column and the header layout: 2 gives the walk title, 1 and
     * 2 hide the like column in rows, and only 0 shows the like count in the header row.
     */
    private int rankType;
    /**
     * Group id kept as text and parsed by getGroupId; it is null when the extra is absent, as when
     * DynamicListAdapter opens this screen.
     */
    private String targetId;
    private int dailyDate;

    /**
     * Running sum of the offset arguments received by showRankList; compared with totalCount to
     * decide whether another page exists.
     */
    private int loadedCount;
    /**
     * Offset handed to the presenter through getOffset; it stays 0 until the first load-more,
     * which is also the condition showRankList uses to attach the header.
     */
    private int loadedOffset;
    private int totalCount;
    /**
     * Row whose like was tapped last; getUid, getRidingDailyId and showLiked read it or its
     * position, so they only make sense after a like click.
     */
    private RankInfoModel selectedModel;
    private int selectedPosition;

    @Override
    public int getPageSize() {
        // Page size passed to FooterHelper with the footer states.
        return 20;
    }

    private OnLoadMoreListener scrollListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);

            // Returns early while the footer shows a pending request, so repeated callbacks don't
            // start duplicate loads.
            if (FooterHelper.getFooterState(rankDetailList) == RecyclerViewFooter.FooterState.Loading) {
                return;
            }

            if (loadedCount < totalCount) {
                // Set before the request because the presenter reads it through getOffset, and
                // before the network check so the error footer's retry asks for this page too.
                // For example, after the first page the next request asks for offset 20.
                loadedOffset = loadedCount;
                // Without a connection the error footer is shown instead of a request; its retry
                // reuses the offset just stored.
                if (!NetworkUtils.isConnected(RankDetailActivity.this)) {
                    showNetworkError();
                    return;
                }

                FooterHelper.setFooterState(RankDetailActivity.this, rankDetailList, getPageSize(),
                        RecyclerViewFooter.FooterState.Loading, null);

                listPresenter.loadData();
            } else {
                // Every row is already loaded, for example 40 of 40, so the footer switches to the
                // end state and no request is made.
                FooterHelper.setFooterState(RankDetailActivity.this, rankDetailList, getPageSize(),
                        RecyclerViewFooter.FooterState.TheEnd, null);
            }
        }
    };

    @Override
    public void initViews() {
        tvTitle.setText(rankType == 2 ? R.string.rank_walk : R.string.rank_detail);
        tvTitle.setVisibility(View.VISIBLE);
        rankDetailStateView.setVisibility(View.VISIBLE);
        rankDetailList.setVisibility(View.GONE);

        // The empty view's top margin is 54dp converted to pixels for this screen's density.
        rankDetailStateView.setEmptyIcon(R.mipmap.zd_record_empty_icon)
                .setEmptyText(getString(R.string.rank_empty))
                .setTopMargin(DensityUtils.dp2px(context, 54.0F))
                .initViews();
        // Stays in the loading state until a response swaps it for the list (showRankList,
        // showNetworkError) or for the empty view (showEmpty).
        rankDetailStateView.setState(StateView.ViewState.STATE_LOADING);

        // Header views are inflated here but are added to the list only when the first page
        // arrives in showRankList.
        createHeader(null);

        // rank types 1 and 2 have no like column
        boolean showLikes = true;
        switch (rankType) {
            case 1:
            case 2:
                showLikes = false;
                break;
        }

        rankDetailList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankDetailAdapter(this, showLikes);
        // Wraps the row adapter so the header and footer helpers can place views around its rows.
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        rankDetailList.setAdapter(wrapperAdapter);
        rankDetailList.addOnScrollListener(scrollListener);

        // The model and position are stored before sendLike because the presenter reads them back
        // through getUid and getRidingDailyId, and showLiked later uses the position.
        adapter.setLikeListener(new RankDetailAdapter.OnLikeClickListener() {
            @Override
            public void onLikeClick(RankInfoModel model, int position) {
                selectedModel = model;
                selectedPosition = position;
                presenter.sendLike();
            }
        });
        // The footer starts in the loading state for the first request made in loadData.
        FooterHelper.setFooterState(this, rankDetailList, 0, RecyclerViewFooter.FooterState.Loading, null);
    }

    @Override
    public void handleIntentExtras(Bundle extras) {
        // targetId is null when absent, while dailyDate and rankType default to 0; initViews reads
        // rankType, so this has to run before it.
        this.targetId = extras.getString("targetId");
        this.dailyDate = extras.getInt("dailyDate", 0);
        this.rankType = extras.getInt("rankType", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_detail;
    }

    @Override
    public void loadData() {
        // Both presenters are created here, so initPresenters registers real instances only when
        // it is called after this method.
        listPresenter = new RankListPresenter(this, this);
        presenter = new RankDetailPresenter(this, this);
        listPresenter.loadData();
    }

    @Override
    public void initPresenters(List<WeakReference<BasePresenter>> presenters) {
        // Registered as weak references, so this list does not keep the presenters alive by
        // itself.
        presenters.add(new WeakReference<BasePresenter>(listPresenter));
        presenters.add(new WeakReference<BasePresenter>(presenter));
    }

    @Override
    public void setClickListener(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void initClickViews(List<View> clickViews) {
        clickViews.add(leftButton);
    }

    @Override
    public void isActive() {
        // Reports the lost connection and shows the error footer with its retry.
        ToastUtils.show(getString(R.string.not_network));
        showNetworkError();
    }

    @Override
    public void showMessage(Object... msg) {
        ToastUtils.show((String) msg[1]);
        showNetworkError();
    }

    @Override
    public void detach() {
        // Asks the user to log in again through a dialog.
        ReloginDialog.createReloginDialog(this).show();
    }

    @Override
    public void showLiked() {
        // Updates the row stored by the last like tap.
        adapter.markLiked(selectedPosition);
    }

    @Override
    public int getUid() {
        return selectedModel.getUid();
    }

    @Override
    public int getRidingDailyId() {
        return selectedModel.getId();
    }

    @Override
    public void showRankList(List<RankInfoModel> items, int offset, int totalCount) {
        rankDetailList.setVisibility(View.VISIBLE);
        rankDetailStateView.setVisibility(View.GONE);

        // The header is attached only with the first page (offset 0), so later pages don't add it
        // again.
        if (loadedOffset == 0 && headerView != null) {
            HeaderUtils.addHeaders(rankDetailList, Preconditions.checkNotNull(headerView));
        }

        this.totalCount = totalCount;
        // If each call reports 20, loadedCount is 40 after two pages, and load-more stops once it
        // reaches totalCount.
        this.loadedCount += offset;
        this.adapter.appendItems(items);
        // Returning the footer to normal lets the next scroll to the end pass the loading check in
        // onLoadMore.
        FooterHelper.setFooterState(this, rankDetailList, 0, RecyclerViewFooter.FooterState.Normal, null);
    }

    @Override
    public void showFirstUserInfo(final RankInfoModel model) {
        // Both the champion's avatar and description open that user's profile.
        ImageLoader.getInstance().loadImageCentered(this, model.getSavater(), headerAvatar, R.mipmap.defalut_photo);
        championDesc.setText(getString(rankType == 2 ? R.string.rank_walk_first : R.string.get_riding_champion,
                model.getNickName()));

        headerAvatar.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                openRiderInfo(model);
            }
        });

        championDesc.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                openRiderInfo(model);
            }
        });

    }

    @Override
    public void showCurrentUserInfo(final RankInfoModel model) {
        // A null model hides the header's rank row together with its divider line.
        if (model == null) {
            contentView.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
            return;
        }

        // Only type 0 uses the layout that includes a like count.
        if (rankType == 0) {
            hasLikeLayout.setVisibility(View.VISIBLE);
            noLikeLayout.setVisibility(View.GONE);

            headerKm.setText(NumberFormatter.formatUp(1, model.getDaliyKm()));
            headerLikeCount.setText(model.getLikedTimes() + "");
        } else {
            hasLikeLayout.setVisibility(View.GONE);
            noLikeLayout.setVisibility(View.VISIBLE);

            kmNoLike.setText(NumberFormatter.formatUp(1, model.getDaliyKm()));
        }

        rankNo.setText("" + model.getRank());
        // The top three are highlighted: rank 3 gets color_ffb311 and rank 4 gets
        // text_color_middle.
        rankNo.setTextColor(getResources().getColor(model.getRank() <= 3 ? R.color.color_ffb311 :
                R.color.text_color_middle));

        headerNickname.setText(model.getNickName());
        headerKm.setText(NumberFormatter.formatUp(1, model.getDaliyKm()));
        headerLikeCount.setText(model.getLikedTimes() + "");
        ImageLoader.getInstance().loadImageCentered(this, model.getSavater(), headerRankAvatar, R.mipmap.defalut_photo);
        contentView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                openRiderInfo(model);
            }
        });

        // Gender 1 shows man, and any other value shows woman.
        headerGender.setText(model.getGender() == 1 ? R.string.man : R.string.woman);
        headerGeneration.setText(model.getGeneration());
    }

    @Override
    public void showCoverPic(String coverUrl) {
        // Loads the cover into the header background, with bg_icon as the placeholder.
        ImageLoader.getInstance().loadImage(this, coverUrl, headerBg, R.mipmap.bg_icon);
    }

    @Override
    public void showEmpty() {
        rankDetailStateView.setState(StateView.ViewState.STATE_EMPTY);
        // Tapping the empty view's icon repeats the list request with the current offset.
        rankDetailStateView.setIconClickListener(new StateView.IconClickListener() {
            @Override
            public void onIconClick() {
                listPresenter.loadData();
            }
        });
    }

    @Override
    public int getDailyDate() {
        return dailyDate;
    }

    @Override
    public int getOffset() {
        return loadedOffset;
    }

    @Override
    public int getGroupId() {
        // A null or empty targetId gives 0; text that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(targetId) ? 0 : Integer.parseInt(targetId);
    }

    @Override
    public int getTabType() {
        return rankType;
    }

    ImageView headerAvatar;
    TextView championDesc;
    TextView rankNo;
    ImageView headerRankAvatar;
    TextView headerNickname;
    NumTextView headerKm;
    NumTextView headerLikeCount;
    TextView headerGender;
    TextView headerGeneration;

    RelativeLayout contentView;
    ImageView headerBg;
    View headerLine;

    LinearLayout noLikeLayout;
    LinearLayout hasLikeLayout;
    NumTextView kmNoLike;

    private View headerView;

    private void createHeader(RankInfoModel model) {
        // Inflated without a parent; each call replaces headerView and every header field with
        // fresh views.
        headerView = View.inflate(context, R.layout.rank_detail_item_header, null);
        rankNo = headerView.findViewById(R.id.rank_detail_no_tag);
        headerRankAvatar = headerView.findViewById(R.id.rank_detail_avatar);
        headerNickname = headerView.findViewById(R.id.rank_detail_nickname);
        headerKm = headerView.findViewById(R.id.rank_detail_km);
        headerLikeCount = headerView.findViewById(R.id.rank_detail_like_count);

        headerAvatar = headerView.findViewById(R.id.rank_detail_header_avatar);
        championDesc = headerView.findViewById(R.id.rank_detail_header_champion_desc);
        headerBg = headerView.findViewById(R.id.rank_detail_header_bg);
        contentView = headerView.findViewById(R.id.rank_detail_view);

        headerGender = headerView.findViewById(R.id.rank_detail_gender);
        headerGeneration = headerView.findViewById(R.id.rank_detail_generation);

        headerLine = headerView.findViewById(R.id.rank_detail_header_line);

        noLikeLayout = headerView.findViewById(R.id.rank_detail_no_like);
        hasLikeLayout = headerView.findViewById(R.id.rank_detail_has_like);
        kmNoLike = headerView.findViewById(R.id.rank_detail_km_no_like);
    }

    private void showNetworkError() {
        // The list is made visible even when no rows have arrived yet, so the footer holding the
        // error and its retry can be seen.
        rankDetailList.setVisibility(View.VISIBLE);
        rankDetailStateView.setVisibility(View.GONE);

        FooterHelper.setFooterState(this, rankDetailList, getPageSize(), RecyclerViewFooter.FooterState
                .NetWorkError, new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Retry sets the footer back to loading and repeats the request with the current
                // loadedOffset.
                FooterHelper.setFooterState(RankDetailActivity.this, rankDetailList, getPageSize(),
                        RecyclerViewFooter.FooterState.Loading, null);
                listPresenter.loadData();
            }
        });
    }

    private void openRiderInfo(RankInfoModel model) {
        Bundle bundle = new Bundle();
        // The profile screen receives the user id under the key toUid.
        bundle.putInt("toUid", model.getUid());

        openActivity(UserRidingInfoActivity.class, bundle);
    }

}
