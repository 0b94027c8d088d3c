/*
 * Loads the personal-center summary through PersonalCenterApi and shows it on the view, or shows a
 * fixed message when the response carries no data. The view is fetched again inside handleData at
 * response time rather than held from the request.
 */
package com.ixnotia.app.profile.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.api.PersonalCenterApi;
import com.ixnotia.app.profile.callback.PersonalCenterContract;
import com.ixnotia.app.profile.model.PersonalCenterModel;

public class PersonalCenterPresenter extends PersonalCenterContract.Presenter {
    private PersonalCenterApi personalApi;


    public PersonalCenterPresenter(PersonalCenterContract.View view, Context context) {
        super(view, context);
        personalApi = new PersonalCenterApi(context);
    }

    @Override
    public void loadPersonalInfo() {
        addCall(personalApi.getPersonalCenter(new ResultCallback<PersonalCenterModel>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(PersonalCenterModel data) {
                // A null model stops here, so showPersonalInfo only ever receives a non-null
                // object.
                if (data == null) {
                    getView().showMessage(3, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    return;
                }

                getView().showPersonalInfo(data);
            }
        }));
    }
}
