/*
 * Loads regions through the repository and routes the reply to the view by the level it asked for.
 */
package com.ixnotia.app.citypicker.presenter;

import android.content.Context;

import com.ixnotia.app.citypicker.contract.CityContract;
import com.ixnotia.app.citypicker.repository.CityRepository;
import com.ixnotia.app.citypicker.model.ProvinceCity;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;

import java.util.List;

public class CityPresenterImpl extends CityContract.CityPresenter {
    private CityRepository repository;

    public CityPresenterImpl(CityContract.CityView view, Context context) {
        super(view, context);
        repository = new CityRepository(context);
    }

    @Override
    public void loadCities(final int level, int code) {
        // level is final so the anonymous callback can read it, and the enqueued call is handed to
        // addCall.
        addCall(repository.fetchCities(level, code, new ResultCallback<List<ProvinceCity>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(List<ProvinceCity> data) {
                // A null reply becomes showMessage(3, text), and the views read the text from the
                // second argument.
                if (data==null){
                    CityPresenterImpl.this.getView().showMessage(3, "获取数据失败，请稍后再试");
                    return;
                }
                // Level 2 fills provinces and level 3 fills cities; any other level is dropped.
                if (level==2){
                    CityPresenterImpl.this.getView().initPresenters(data);
                }else if (level==3){
                    CityPresenterImpl.this.getView().initClickViews(data);
                }
            }
        }));
    }
}
