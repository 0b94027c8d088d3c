/*
 * A share popup with five platform buttons: each button records the chosen SHARE_MEDIA and asks
 * SharePresenter for share data, showing a loading dialog meanwhile. With an empty contentId the
 * presenter's load fetches invite data; otherwise share fetches data for that content id and type.
 * When the data arrives, showShare copies it into ShareHelper's static fields, closes the popup
 * and starts the share. Every view callback dismisses the loading dialog first, so whichever
 * answer comes back ends the wait.
 */
package com.ixnotia.app.share.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.LoadingDialog;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.ShareModel;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopupWindow extends PopupWindow implements ShareContract.ShareView {

    private Activity activity;
    private LoadingDialog loadingDialog;
    private SharePresenter presenter;
    /**
     * Set by the last button tapped and read in showShare when the data returns, so a second tap
     * before the answer changes the target.
     */
    private SHARE_MEDIA shareMedia;
    private String contentId;
    private int contentType;

    public SharePopupWindow(Activity activity, String contentId, int type) {
        super(activity);
        this.activity = activity;
        this.contentId = contentId;
        this.contentType = type;
        // The presenter is created once per popup and detached when the popup is dismissed.
        presenter = new SharePresenter(this, activity);
        initView();

    }

    private void initView() {
        loadingDialog = LoadingDialog.createLoadingDialog(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.pop_share, null);
        // 设置弹窗内容视图
        setContentView(view);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 点击其他位置是否退出
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popupwindowAnim);
        // 刷新状态
        update();
        LinearLayout shareByWechat = view.findViewById(R.id.share_by_wechat);
        LinearLayout shareByPYQ = view.findViewById(R.id.share_by_pyq);
        LinearLayout shareByQQ = view.findViewById(R.id.share_by_qq);
        LinearLayout shareByQzone = view.findViewById(R.id.share_by_qzone);
        LinearLayout shareByWeibo = view.findViewById(R.id.share_by_weibo);

        shareByWechat.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                shareMedia = SHARE_MEDIA.WEIXIN;
                loadShareData();
            }
        });

        shareByPYQ.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                loadShareData();
            }
        });

        shareByQQ.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                shareMedia = SHARE_MEDIA.QQ;
                loadShareData();
            }
        });

        shareByQzone.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                shareMedia = SHARE_MEDIA.QZONE;
                loadShareData();
            }
        });

        shareByWeibo.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                shareMedia = SHARE_MEDIA.SINA;
                loadShareData();
            }
        });

        // Dismissing the popup detaches the presenter, and that includes the dismiss in showShare
        // just before sharing.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                presenter.detach();
            }
        });
    }

    @Override
    public void isActive() {
        loadingDialog.dismiss();
        ToastUtils.show(activity.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... objects) {
        loadingDialog.dismiss();
        // Index 0 carries a code and index 1 the text; SharePresenter calls this as showMessage(3,
        // text), so the cast reads the text.
        String message = (String) objects[1];

        ToastUtils.show(message);
    }

    @Override
    public void showShare(ShareModel model) {
        loadingDialog.dismiss();
        // An empty contentId marks an invite share, whose fields come from desc, pic and
        // inviteUrl; a content share uses content, picUrl and h5Url. In both cases the model's
        // title goes into the description slot.
        ShareHelper.setShareTitle(TextUtils.isEmpty(contentId) ? model.getDesc() : model.getContent());
        ShareHelper.setThumbUrl(TextUtils.isEmpty(contentId) ? model.getPic() : model.getPicUrl());
        ShareHelper.setShareDescription(model.getTitle());
        Uri uri = Uri.parse(TextUtils.isEmpty(contentId) ? model.getInviteUrl() : model.getH5Url());
        // Only invite links carry the code: appendQueryParameter encodes it and adds it as
        // inviteCode, using & if the URL already has a query.
        if (TextUtils.isEmpty(contentId)) {
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("inviteCode", model.getInviteCode());
            uri = builder.build();
        }
        ShareHelper.setShareUrl(uri.toString());

        // The static fields are filled before dismiss and shareWebPage, because shareWebPage reads
        // them at call time.
        dismiss();

        ShareHelper.shareWebPage(shareMedia, activity);
    }

    /**
     * This view-side detach is distinct from presenter.detach: it ends the wait and shows the
     * relogin dialog.
     */
    @Override
    public void detach() {
        loadingDialog.dismiss();
        ReloginDialog.createReloginDialog(activity).show();
    }

    /**
     * The loading dialog stays up until one of the view callbacks dismisses it.
     */
    private void loadShareData() {
        loadingDialog.show();
        if (TextUtils.isEmpty(contentId)) {
            presenter.load();
        } else {
            presenter.share(contentId, contentType);
        }
    }
}
