/*
 * Shows a card popup whose body depends on the card type: an advert with an optional details link,
 * a knowledge text with share buttons, a voucher or a red packet. create builds the dialog, fills
 * the shared header and picks one body layout, and the class also acts as the share view that
 * SharePresenter answers. Sharing runs through static fields. A button click records the platform,
 * shareById asks the presenter for share data by card id, and showShare later configures
 * ShareHelper and opens the platform. onAttachedToWindow and onDetachedFromWindow point those
 * statics at the dialog currently on screen.
 */
package com.ixnotia.app.riding.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotia.app.R;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.common.activity.BrowserActivity;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.utils.ImageLoader;
import com.ixnotia.app.common.utils.NumberFormatter;
import com.ixnotia.app.common.utils.ToastUtils;
import com.ixnotia.app.common.view.CustomTextView;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.ReloginDialog;
import com.ixnotia.app.riding.model.ZdCardModel;
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.ShareModel;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ZdCardDialog extends Dialog implements ShareContract.ShareView {
        public ZdCardDialog(Context context)
        {
            super(context);
        }

        public ZdCardDialog(Context context, int theme) {
            super(context, theme);
        }

    /**
     * All static state is overwritten by each create call and is held only while that dialog is
     * attached to its window. Callbacks use the activity of the dialog they arrive on.
     */
    private static ZdCardDialog instance;
    private static SharePresenter shareHelper;
    private static BaseActivity activity;
    /**
     * Per-instance copies of the activity and presenter, which onAttachedToWindow writes back into
     * the statics when this dialog shows.
     */
    private BaseActivity cardActivity;
    private SharePresenter sharePresenter;
    /**
     * Written by a share click and read only when the presenter answers in showShare, so a second
     * click before that answer changes the platform used.
     */
    private static SHARE_MEDIA shareMedia;

    public static ZdCardDialog create(final BaseActivity activity, final ZdCardModel cardModel, boolean isShow) {
        ZdCardDialog.activity = activity;
        instance = new ZdCardDialog(activity, R.style.dialog);
        // Captured for the close button, so it dismisses this dialog even after a later create
        // call replaces instance.
        final ZdCardDialog dialog = instance;
        // The presenter reports back to this new dialog through the ShareContract.ShareView
        // methods below.
        shareHelper = new SharePresenter(instance, activity);
        instance.cardActivity = activity;
        instance.sharePresenter = shareHelper;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View baseView = inflater.inflate(R.layout.zd_card_base_layout, null);
        LinearLayout contentLayout = baseView.findViewById(R.id.zd_card_content);
        ImageView close = baseView.findViewById(R.id.zd_card_close);
        TextView desc = baseView.findViewById(R.id.zd_card_title_desc);
        TextView titleName = baseView.findViewById(R.id.zd_card_title_name);
        ImageView titleIcon = baseView.findViewById(R.id.zd_card_title_icon);
        View childView = null;
        // Only types 1 to 4 are handled. Any other value leaves childView null, and the card then
        // shows no body.
        switch (cardModel.getCardType()) {
            case ZdCardModel.ADCARD:
                //1广告卡
                childView = LayoutInflater.from(activity).inflate(R.layout.zd_card_ad, null);
                ImageView adImg = childView.findViewById(R.id.zd_ad_card_img);
                TextView explainText = childView.findViewById(R.id.zd_ad_card_show_details);

                // When getCardSpic is empty no load runs, and the image view keeps its layout
                // content.
                if (!TextUtils.isEmpty(cardModel.getCardSpic())) {
                    ImageLoader.getInstance().loadImage(activity, cardModel.getCardSpic(), adImg, 0);
                }

                // The details link shows only when isShow is true and an H5 URL exists; for
                // example, isShow true with an empty URL still hides it.
                if (isShow) {
                    explainText.setVisibility(TextUtils.isEmpty(cardModel.getCardH5Url()) ? View.GONE : View.VISIBLE);
                } else {
                    explainText.setVisibility(View.GONE);
                }

                explainText.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // Opens the URL in the in-app browser, passing the card id as
                        // shareRelationId and 2 as shareType.
                        Bundle bundle = new Bundle();
                        bundle.putString("browserUrl", cardModel.getCardH5Url());
                        bundle.putString("shareRelationId", String.valueOf(cardModel.getId()));
                        bundle.putInt("shareType", 2);
                        bundle.putBoolean("browserShare", true);
                        activity.openActivity(BrowserActivity.class, bundle);
                    }
                });
                break;
            case ZdCardModel.KNOWCARD:
                //2知识卡
                childView = LayoutInflater.from(activity).inflate(R.layout.zd_card_knowledge, null);
                TextView knowledgeTitle = childView.findViewById(R.id.zd_card_knowledge_title);
                CustomTextView knowledgeContent = childView.findViewById(R.id.zd_card_knowledge_content);
                LinearLayout byWeChat = childView.findViewById(R.id.zd_card_knowledge_share_by_wechat);
                LinearLayout byPyq = childView.findViewById(R.id.zd_card_knowledge_share_by_pyq);
                LinearLayout byQq = childView.findViewById(R.id.zd_card_knowledge_share_by_qq);
                LinearLayout byQZone = childView.findViewById(R.id.zd_card_knowledge_share_by_qzone);
                LinearLayout byWeiBo = childView.findViewById(R.id.zd_card_knowledge_share_by_weibo);
                LinearLayout shareLayout = childView.findViewById(R.id.zd_card_knowledge_share_layout);

                knowledgeTitle.setText(TextUtils.isEmpty(cardModel.getTitle()) ? "" : cardModel.getTitle());
                knowledgeContent.setText(TextUtils.isEmpty(cardModel.getContent()) ? "" : cardModel.getContent());
                // isShow hides all five share buttons together by hiding their container.
                shareLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                byWeChat.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The platform must be stored before shareById runs, because showShare
                        // reads it once the presenter replies.
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        shareById(cardModel.getId());
                    }
                });
                byPyq.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareById(cardModel.getId());
                    }
                });
                byQq.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.QQ;
                        shareById(cardModel.getId());
                    }
                });
                byQZone.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.QZONE;
                        shareById(cardModel.getId());
                    }
                });
                byWeiBo.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.SINA;
                        shareById(cardModel.getId());
                    }
                });
                break;
            case ZdCardModel.VOUCHER:
                //3代金券
                childView = LayoutInflater.from(activity).inflate(R.layout.zd_card_voucher, null);
                final NumTextView money = childView.findViewById(R.id.zd_card_voucher_value);
                final TextView validity = childView.findViewById(R.id.zd_card_voucher_validity);
                // Voucher amounts go through formatUp with 1 as the first argument, while red
                // packets below pass 2.
                money.setText(NumberFormatter.formatUp(1, cardModel.getAmount()));
                validity.setText(cardModel.getExpireDate());
                break;
            case ZdCardModel.REDPACKET:
                //4积分红包
                childView = LayoutInflater.from(activity).inflate(R.layout.zd_card_red_packet, null);
                NumTextView amount = childView.findViewById(R.id.zd_card_red_packet_amount);
                amount.setText(NumberFormatter.formatUp(2, cardModel.getAmount()));
                break;
        }
        // Clears any children the freshly inflated base layout declares, so the container holds at
        // most the one body built above.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        if (childView != null) {
            contentLayout.addView(childView);
        }
        desc.setText(cardModel.getCardDesc());
        titleName.setText(cardModel.getCardTypeName());
        // The header description, name and icon are set for every type, including types that have
        // no body.
        ImageLoader.getInstance().loadImageCentered(activity, cardModel.getCardOpenPic(), titleIcon, 0);
        close.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });
        instance.setContentView(baseView);
        instance.setCancelable(true);
        return instance;
    }

    @Override
    public void isActive() {
        // Shows the not_network string through this dialog's activity when the presenter calls
        // isActive.
        ToastUtils.show(cardActivity.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... object) {
        // Only the second argument is shown, and it must be a String; the first is ignored, and
        // fewer than two arguments throw ArrayIndexOutOfBoundsException.
        String msg = (String) object[1];
        ToastUtils.show(msg);
    }

    @Override
    public void showShare(ShareModel shareModel) {
        // ShareHelper is configured through static setters before shareWebPage runs; the share
        // title takes the model's content and the description takes its title. shareWebPage
        // receives the platform from the last click and this dialog's activity.
        ShareHelper.setShareTitle(shareModel.getContent());
        ShareHelper.setThumbUrl(shareModel.getPicUrl());
        ShareHelper.setShareDescription(shareModel.getTitle());
        ShareHelper.setShareUrl((Uri.parse(shareModel.getH5Url())).toString());
        ShareHelper.shareWebPage(shareMedia, cardActivity);
    }

    @Override
    public void detach() {
        // Shows a relogin dialog on this dialog's activity when the presenter calls detach.
        ReloginDialog.createReloginDialog(cardActivity).show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Showing a dialog again makes it the target of shareById, even if a later create call had
        // replaced the statics.
        instance = this;
        activity = cardActivity;
        shareHelper = sharePresenter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the dialog that currently owns the statics clears them, so an older dialog leaving
        // its window does not erase the state of a newer one on screen.
        if (instance == this) {
            instance = null;
            activity = null;
            shareHelper = null;
        }
    }

    private static void shareById(int id) {
        // Goes through the static presenter, which is set from create until the owning dialog
        // detaches, and sends the card id as a string with 1 as the second argument.
        shareHelper.share(String.valueOf(id), 1);
    }

}
