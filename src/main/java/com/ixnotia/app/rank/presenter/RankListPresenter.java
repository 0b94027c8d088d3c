/*
 * Loads one page of the ranking list for whichever tab the view reports and passes the response
 * back to the view. Each request reads offset, page size, date and, for groups, group id from the
 * view when loadData runs. All three callbacks end in handleResult, which reads offset and date
 * from the view again when the response arrives. On the first page it also fills the header with
 * the top user, the current user and the cover picture, and for undated lists it numbers the rows
 * from the offset.
 */
package com.ixnotia.app.rank.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.rank.api.RankListApi;
import com.ixnotia.app.rank.contract.RankListContract;
import com.ixnotia.app.rank.model.RankInfoModel;
import com.ixnotia.app.rank.model.RankListModel;

import java.util.List;

public class RankListPresenter extends RankListContract.Presenter {

    private RankListApi api;

    public RankListPresenter(RankListContract.View view, Context context) {
        super(view, context);
        api = new RankListApi(context);
    }

    /**
     * A tab value other than 0, 1 or 2 sends no request.
     */
    @Override
    public void loadData() {
        // Tab 0 calls loadDaily, tab 1 calls loadByGroup and tab 2 calls loadTotal.
        switch (getView().getTabType()) {
            case 0:
                loadDaily();
                break;
            case 1:
                loadByGroup();
                break;
            case 2:
                loadTotal();
                break;
        }
    }

    /**
     * This sends getRankListAll, which carries no date; getPageSize() supplies the page size.
     */
    private void loadTotal() {
        addCall(api.getRankListAll(getView().getOffset(),
                getView().getPageSize(),
                new ResultCallback<RankListModel>(getView(), context) {
                    @Override
                    public void handleData(RankListModel rankListModel) {
                        handleResult(rankListModel);
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }

    /**
     * Sends the group request with the view's current date and group id; a date of 0 means the
     * request carries no date.
     */
    private void loadByGroup() {
        addCall(api.getRankListByGroup(getView().getOffset(),
                getView().getPageSize(),
                getView().getDailyDate(),
                getView().getGroupId(),
                new ResultCallback<RankListModel>(getView(), context) {
                    @Override
                    public void handleData(RankListModel rankListModel) {
                        handleResult(rankListModel);
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }

    private void loadDaily() {
        addCall(api.getRankListByDate(getView().getOffset(),
                getView().getPageSize(),
                getView().getDailyDate(),
                new ResultCallback<RankListModel>(getView(), context) {

                    @Override
                    public void handleData(RankListModel rankListModel) {
                        handleResult(rankListModel);
                    }

                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }
                }));
    }

    private void handleResult(RankListModel rankListModel) {
        // A null result gives the same code 3 and message as DynamicListPresenter.
        if (rankListModel == null) {
            getView().showMessage(3, "获取数据失败，请稍后再试");
            return;
        }
        if (rankListModel.getList() != null && rankListModel.getList().size() > 0) {
            // The header parts are set only for the first page; showCurrentUserInfo runs only when
            // a first user exists and may be given null.
            if (getView().getOffset() == 0) {
                if (rankListModel.getFirstUserDaliyInfo() != null) {
                    getView().showFirstUserInfo(rankListModel.getFirstUserDaliyInfo());
                    getView().showCurrentUserInfo(rankListModel.getCurrentUserDaliyInfo());
                }
                if (!TextUtils.isEmpty(rankListModel.getFirstUserCoverPicUrl())) {
                    getView().showCoverPic(rankListModel.getFirstUserCoverPicUrl());
                }
            }
            // Ranks are set here only when no date is given (getDailyDate() == 0). With a date,
            // setRank is not called.
            if (getView().getDailyDate() == 0) {
                rankListModel.setList(assignRanks(rankListModel.getList(), getView().getOffset(), getView().getPageSize()));
            }
            getView().showRankList(rankListModel.getList(),
                    rankListModel.getThisCount(),
                    rankListModel.getTotalCount());
        } else if (getView().getOffset() == 0) {
            getView().showEmpty();
        }
    }

    /**
     * Numbers rows one-based from offset: with offset 20 the items get ranks 21, 22 and so on.
     * setRank changes the items of the given list itself, and those same items are copied into a
     * new list that is returned.
     */
    private List<RankInfoModel> assignRanks(List<RankInfoModel> list, int offset, int pageSize) {
        List<RankInfoModel> l = Lists.newArrayList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRank(offset + i + 1);
        }
        l.clear();
        l.addAll(list);
        return l;
    }

}
