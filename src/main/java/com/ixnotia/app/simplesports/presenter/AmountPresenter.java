/*
 * Loads the accumulated amount for the title view's sports type through AmountApi and hands it to
 * showTitle as a formatted string. The call is registered through addCall.
 */
package com.ixnotia.app.simplesports.presenter;

import android.content.Context;

import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.simplesports.api.AmountApi;
import com.ixnotia.app.simplesports.contract.SportsTitleContract;

import java.util.Map;

public class AmountPresenter extends SportsTitleContract.TitlePresenter {

    private AmountApi amountApi;

    public AmountPresenter(SportsTitleContract.TitleView titleView, Context context){
        super(titleView, context);
        amountApi=new AmountApi(context);
    }

    @Override
    public void load() {
        addCall(amountApi.getAmount(getView().getSportsType(),new ResultCallback<Map<String, Object>>(getView(),context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(Map<String, Object> data) {
                // A null payload shows the same code-3 failure message that DailyDataPresenter
                // uses.
                if(data==null){
                    getView().showMessage(3,"获取数据失败，请稍后再试");
                    return;
                }
                // The cast needs amount to arrive as a Double; any other numeric type throws
                // ClassCastException. NumberFormatter.formatUp is given 2 as its first argument.
                String amount = NumberFormatter.formatUp(2, (Double) data.get("amount"));
                getView().showTitle(amount);
            }
        }));
    }
}
