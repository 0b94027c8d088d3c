/*
 * Drives the picture screen through UserPicApi. Each action reads its input from the view and
 * starts one request. When the response arrives, a null list shows a fixed message and any other
 * list goes to showPictures. uploadPicture sends the view's photo file and loadPictures sends
 * nothing. setMainCover, replaceMainCover and deletePicture send the view's picture id to the
 * by-id, by-owner and by-tag lookups respectively. Each request is passed to addCall.
 */
package com.ixnotia.app.profile.presenter;

import android.content.Context;

import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.app.profile.api.UserPicApi;
import com.ixnotia.app.profile.callback.UploadPicContract;
import com.ixnotia.app.profile.model.UserPicModel;

import java.util.List;

/**
 * The constructor accepts only a View, and every callback casts getView() back to View before
 * showPictures. All five actions share one callback shape, so a change to one usually belongs in
 * all.
 */
public class UserPicPresenter extends UploadPicContract.Presenter {

    /**
     * Built once in the constructor and reused by every action, so all five requests share one
     * UserPicApi.
     */
    private UserPicApi picApi;

    public UserPicPresenter(UploadPicContract.View view, Context context) {
        super(view, context);
        picApi = new UserPicApi(context);
    }

    @Override
    public void uploadPicture() {
        // getPhotoFile is read when uploadPicture runs. A null file throws inside UserPicApi
        // before any request starts.
        addCall(picApi.uploadCoverPic(getView().getPhotoFile(),
                new ResultCallback<List<UserPicModel>>(getView(), context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    @Override
                    public void handleData(List<UserPicModel> data) {
                        // Only null takes the message path. An empty list is not null, so it goes
                        // to showPictures just as a full one does, and the upload's list is handed
                        // over exactly as loadPictures hands over its own.
                        if (data == null) {
                            getView().showMessage(3,
                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        ((UploadPicContract.View) getView()).showPictures(data);
                    }
                }));

    }

    @Override
    public void loadPictures() {
        // Same callback body as uploadPicture, but no file or id is sent.
        addCall(picApi.getCoverPics(new ResultCallback<List<UserPicModel>>(getView(), context) {
            @Override
            public boolean shouldHandle(Result result) {
                return false;
            }

            @Override
            public void handleData(List<UserPicModel> data) {
                if (data == null) {
                    getView().showMessage(3,
                            "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    return;
                }

                ((UploadPicContract.View) getView()).showPictures(data);
            }
        }));
    }

    @Override
    public void setMainCover() {
        // The view's current picture id is read at call time and passed as the integer
        // argument. Any value, including 0, is sent under "id".
        addCall(picApi.getPicsById(getView().getPicId(),
                new ResultCallback<List<UserPicModel>>(getView(), context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    @Override
                    public void handleData(List<UserPicModel> data) {
                        if (data == null) {
                            getView().showMessage(3,
                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        ((UploadPicContract.View) getView()).showPictures(data);
                    }
                }));
    }

    @Override
    public void replaceMainCover() {
        // Uses the same id as setMainCover, but sends it to the by-owner lookup. The list shown
        // after this action is whatever that lookup returns.
        addCall(picApi.getPicsByOwner(getView().getPicId(),
                new ResultCallback<List<UserPicModel>>(getView(), context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    @Override
                    public void handleData(List<UserPicModel> data) {
                        if (data == null) {
                            getView().showMessage(3,
                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        ((UploadPicContract.View) getView()).showPictures(data);
                    }
                }));

    }

    @Override
    public void deletePicture() {
        // Sends the view's picture id to the by-tag lookup. The view changes only when the
        // response arrives and its list goes to showPictures.
        addCall(picApi.getPicsByTag(getView().getPicId(),
                new ResultCallback<List<UserPicModel>>(getView(), context) {
                    @Override
                    public boolean shouldHandle(Result result) {
                        return false;
                    }

                    @Override
                    public void handleData(List<UserPicModel> data) {
                        if (data == null) {
                            getView().showMessage(3,
                                    "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            return;
                        }

                        ((UploadPicContract.View) getView()).showPictures(data);
                    }
                }));
    }
}
