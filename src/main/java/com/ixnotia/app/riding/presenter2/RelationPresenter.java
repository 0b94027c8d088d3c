package com.ixnotia.app.riding.presenter2;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.riding.presenter.RidingSchemeContract.RidingSchemePresenter;
import com.ixnotia.app.riding.presenter.RidingSchemeContract.RidingSchemeView;
import com.ixnotia.app.riding.request.CardBindRequest;

import java.util.Map;

/**
 * Binds a card to a device under the scheme named by the view, then shows the scheme for the
 * relation id in the reply.
 */
public class RelationPresenter extends RidingSchemePresenter {

    private CardBindRequest relationApi;

    public RelationPresenter(RidingSchemeView view, Context context) {
        super(view, context);
        relationApi = new CardBindRequest(context);
    }

    @Override
    public void loadScheme(int cardId, final int relationId, final String deviceId, final int deviceMode) {
        addCall(relationApi.requestCardBinding(getView().getSchemeName(), cardId, relationId, deviceId, new ResultCallback<Map<String, Object>>(getView(), context) {
            @Override
            public void handleData(Map<String, Object> response) {
                if (response != null) {
                    // "relationId" must be present and a Double. intValue truncates, so 12.7 would
                    // become 12.
                    RelationPresenter.this.getView().showScheme(((Double) response.get("relationId")).intValue(), deviceMode);
                }
            }

            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }
        }));
    }
}
