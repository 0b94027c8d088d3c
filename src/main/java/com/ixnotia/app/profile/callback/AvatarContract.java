/*
 * Pairs the screen and the logic of avatar upload: the view supplies the file to send and receives
 * the AvatarResultModel once the upload succeeds, and the presenter, built from that view and a
 * Context, exposes uploadAvatar to start it.
 */
package com.ixnotia.app.profile.callback;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.profile.model.AvatarResultModel;

import java.io.File;

/**
 * 描述：上传头像协议
 */
public interface AvatarContract {
    interface View extends BaseView {

        /**
         * 获取头像文件
         * @return 头像文件
         */
        File getAvatarFile();

        /**
         * 头像上传成功
         * @param model 结果
         */
        void onAvatarUploaded(AvatarResultModel model);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        /**
         * 上传头像
         */
        public abstract void uploadAvatar();
    }
}
