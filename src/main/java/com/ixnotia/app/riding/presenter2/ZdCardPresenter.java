/*
 * Sends the view's remaining minutes and ridden meters in one card request and shows any non-null
 * card list. Two helpers work on such a list without touching the view: groupByMeterGrant buckets
 * each card's meter grant into 400-meter groups of icon points, and meterGrants pulls out the raw
 * grants in list order.
 */
package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.model.CardPointModel;
import com.ixnotia.app.riding.model.ZdCardModel;
import com.ixnotia.app.riding.presenter.ZdCardContract;
import com.ixnotia.app.riding.presenter.ZdCardContract.ZdCardView;
import com.ixnotia.app.riding.request.ZdCardRequest;

import java.util.List;

/**
 * Loads cards for the view's minutes left and meters ridden, and splits their meter grants into
 * 400-meter groups.
 */
public class ZdCardPresenter extends ZdCardContract.ZdCardPresenter {

    private ZdCardRequest zdCardApi;

    public ZdCardPresenter(ZdCardView zdCardView, Context context) {
        super(zdCardView, context);
        zdCardApi = new ZdCardRequest(context);
    }

    @Override
    public void loadZdCards() {
        addCall(zdCardApi.requestZdCards(getView().getRemainingMinutes(), getView().getRidingMeters(), new ResultCallback<List<ZdCardModel>>(getView(), context) {
            @Override
            public void handleData(List<ZdCardModel> response) {
                if (response != null) {
                    ZdCardPresenter.this.getView().showZdCards(response);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }

    public List<List<CardPointModel>> groupByMeterGrant(List<ZdCardModel> list) {
        List<List<CardPointModel>> resultList = Lists.newArrayList();
        // The list must hold at least one card, since the maximum starts from the first element
        // and an empty list makes get(0) throw.
        int maxMeterGrant = list.get(0).getMeterGrant();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMeterGrant() > maxMeterGrant) {
                maxMeterGrant = list.get(i).getMeterGrant();
            }
        }
        // one group per 400 meters; each point keeps its offset inside its group
        for (int i = 0; i <= maxMeterGrant / 400; i++) {
            // Groups are created for every 400-meter step up to the largest grant, so a step that
            // no card falls into still gets an empty list.
            resultList.add(Lists.newArrayList());
        }
        for (int i = 0; i < list.size(); i++) {
            int meterGrant = list.get(i).getMeterGrant();
            // Integer division picks the group: a grant of 950 gives index 2 and distance 950 -
            // 800 = 150, and with grants 950 and 120 there are three groups, the middle one empty.
            int index = meterGrant / 400;
            CardPointModel cardPointModel = new CardPointModel();
            cardPointModel.setDistance(meterGrant - 400 * index);
            cardPointModel.setIconId(R.mipmap.zd_card_normal_icon);
            resultList.get(index).add(cardPointModel);
        }
        return resultList;
    }

    public List<Integer> meterGrants(List<ZdCardModel> list) {
        List<Integer> meterGrants = Lists.newArrayList();
        for (ZdCardModel zdCardModel : list) {
            meterGrants.add(zdCardModel.getMeterGrant());
        }
        return meterGrants;
    }
}
