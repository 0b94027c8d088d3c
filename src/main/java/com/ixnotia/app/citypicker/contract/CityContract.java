/*
 * Ties the city picker's view and presenter together: the presenter loads one level of regions by
 * parent code, and the view receives provinces through initPresenters and cities through
 * initClickViews.
 */
package com.ixnotia.app.citypicker.contract;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.citypicker.model.ProvinceCity;

import java.util.List;

public interface CityContract {
    interface CityView extends BaseView {
        void initPresenters(List<ProvinceCity> list);

        void initClickViews(List<ProvinceCity> list);
    }

    abstract class CityPresenter extends BasePresenter<CityView>{

        public CityPresenter(CityView view, Context context) {
            super(view, context);
        }

        public abstract void loadCities(int level, int code);

    }
}
