package com.ixnotia.app.profile.callback;

import android.content.Context;

import com.ixnotia.app.base.BasePresenter;
import com.ixnotia.app.base.BaseView;
import com.ixnotia.app.profile.model.UserPicModel;

import java.io.File;
import java.util.List;

/**
 * 描述：上传图片协议
 */
public interface UploadPicContract {
    /**
     * The screen side of picture upload: it shows the loaded pictures and supplies the file to
     * upload and the current picture id.
     */
    interface View extends BaseView {

        /**
         * 显示现有用户图片
         * @param list 图片列表
         */
        void showPictures(List<UserPicModel> list);

        /**
         * 获取图片文件
         * @return 图片文件
         */
        File getPhotoFile();

        /**
         * 获取图片 id
         * @return 图片 id
         */
        int getPicId();

    }

    /**
     * Drives that screen. It is built with its view and a context and adds no state of its own.
     */
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view, Context context) {
            super(view, context);
        }

        /**
         * 上传图片
         */
        public abstract void uploadPicture();

        /**
         * 加载图片
         */
        public abstract void loadPictures();

        /**
         * 设为主封面
         */
        public abstract void setMainCover();

        /**
         * 替换主封面
         */
        public abstract void replaceMainCover();

        /**
         * 删除图片
         */
        public abstract void deletePicture();
    }
}
