/*
 * Builds a dialog that shows one lottery card from a LotteryCardModel. It picks the body layout by
 * the model's card type and places it under a common header with a description, a type name and an
 * icon. Only the knowledge card wires share buttons: each tap records the chosen platform in the
 * static field and asks the SharePresenter to share the card id. The presenter answers through the
 * ShareView methods here, and showShare passes the returned text, picture and link to ShareHelper.
 * Dialogs should come from buildCard, since it is the only code that sets the activity and
 * presenter those callbacks use.
 */
package com.ixnotia.app.sign.dialog;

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
import com.ixnotia.app.share.contract.ShareContract;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.ShareModel;
import com.ixnotia.app.sign.model.LotteryCardModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LotteryCardDialog extends Dialog implements ShareContract.ShareView {

    /**
     * Each card keeps its own activity and presenter, so a closed card's screen can be freed. The
     * platform of the last tapped share button is shared by every card.
     */
    private BaseActivity activity;
    private static SHARE_MEDIA shareMedia;
    private SharePresenter shareHelper;

    /**
     * The plain constructors leave activity and shareHelper null, while the share callbacks and
     * shareWithId dereference both, so those paths work only on dialogs made by buildCard.
     */
    public LotteryCardDialog(Context context) {

        super(context);
    }

    public LotteryCardDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Inflates the base card, fills the body for the model's type, wires the close icon and
     * returns the dialog without showing it, so the caller must call show(). Types 1 (ad), 2
     * (knowledge), 3 (voucher) and 4 (red packet) get a body. Any other type leaves contentView
     * null, so only the header appears.
     */
    public static LotteryCardDialog buildCard(BaseActivity baseActivity, final LotteryCardModel cardModel) {

        final LotteryCardDialog dialog = new LotteryCardDialog(baseActivity, R.style.dialog);
        dialog.activity = baseActivity;
        // The presenter gets this dialog as its view, so share results come back to isActive,
        // showMessage, showShare or detach below.
        dialog.shareHelper = new SharePresenter(dialog, baseActivity);
        LayoutInflater inflater = LayoutInflater.from(baseActivity);
        View v = inflater.inflate(R.layout.zd_card_base_layout, null);
        //绑定布局
        View contentView = null;

        LinearLayout knowledgeCard = v.findViewById(R.id.zd_card_content);
        ImageView closeCard = v.findViewById(R.id.zd_card_close);
        TextView title_desc = v.findViewById(R.id.zd_card_title_desc);
        TextView title_name = v.findViewById(R.id.zd_card_title_name);
        ImageView title_icon = v.findViewById(R.id.zd_card_title_icon);

        int card_request_type = cardModel.getCardType();
        switch (card_request_type) {
            //知识问答卡
            case 2:
                contentView = LayoutInflater.from(baseActivity).inflate(R.layout.zd_card_knowledge, null);
                TextView titleTV = contentView.findViewById(R.id.zd_card_knowledge_title);
                CustomTextView contentTV = contentView.findViewById(R.id.zd_card_knowledge_content);
                LinearLayout shareByWeChat = contentView.findViewById(R.id.zd_card_knowledge_share_by_wechat);
                LinearLayout shareByPYQ = contentView.findViewById(R.id.zd_card_knowledge_share_by_pyq);

                LinearLayout shareByQQ = contentView.findViewById(R.id.zd_card_knowledge_share_by_qq);
                LinearLayout shareByQZone = contentView.findViewById(R.id.zd_card_knowledge_share_by_qzone);

                LinearLayout shareByWeiBo = contentView.findViewById(R.id.zd_card_knowledge_share_by_weibo);
                // TextUtils.isEmpty treats null and "" alike, so a missing title or content is
                // shown as an empty string.
                titleTV.setText(TextUtils.isEmpty(cardModel.getTitle()) ? "" : cardModel.getTitle());
                contentTV.setText(TextUtils.isEmpty(cardModel.getContent()) ? "" : cardModel.getContent());

                shareByWeChat.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The platform is stored before the request because showShare runs later,
                        // when the presenter replies, and reads it from the static field.
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        dialog.shareWithId(cardModel.getId());
                    }
                });

                shareByPYQ.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        dialog.shareWithId(cardModel.getId());
                    }
                });

                shareByQQ.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.QQ;
                        dialog.shareWithId(cardModel.getId());
                    }
                });

                shareByQZone.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.QZONE;
                        dialog.shareWithId(cardModel.getId());
                    }
                });

                shareByWeiBo.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        shareMedia = SHARE_MEDIA.SINA;
                        dialog.shareWithId(cardModel.getId());
                    }
                });

                break;

            //优惠券卡
            case 3:
                contentView = LayoutInflater.from(baseActivity).inflate(R.layout.zd_card_voucher, null);
                NumTextView voucherPrice = contentView.findViewById(R.id.zd_card_voucher_value);
                TextView voucherValidity = contentView.findViewById(R.id.zd_card_voucher_validity);
                voucherPrice.setText(NumberFormatter.formatUp(1, cardModel.getAmount()));
                // The expiry text is shown as the model gives it, with no formatting here.
                voucherValidity.setText(cardModel.getExpireDate());
                break;

            //开红包卡
            case 4:
                contentView = LayoutInflater.from(baseActivity).inflate(R.layout.zd_card_red_packet, null);
                NumTextView red_packet_amount = contentView.findViewById(R.id.zd_card_red_packet_amount);
                red_packet_amount.setText(NumberFormatter.formatUp(2, cardModel.getAmount()));
                break;

            //广告图卡
            case 1:
                contentView = LayoutInflater.from(baseActivity).inflate(R.layout.zd_card_ad, null);
                ImageView ad_card_img = contentView.findViewById(R.id.zd_ad_card_img);
                TextView ad_card_show_details = contentView.findViewById(R.id.zd_ad_card_show_details);
                // An empty picture URL skips the load and leaves the ImageView as inflated.
                if (!TextUtils.isEmpty(cardModel.getCardSpic())) {
                    ImageLoader.getInstance().loadImage(baseActivity, cardModel.getCardSpic(), ad_card_img, 0);
                }
                // A GONE view takes no clicks, so the browser is opened only when an H5 URL
                // exists.
                ad_card_show_details.setVisibility(TextUtils.isEmpty(cardModel.getCardH5Url()) ? View.GONE : View.VISIBLE);
                ad_card_show_details.setOnClickListener(new ClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        // The browser gets the URL, the card id as a string, share type 2 and
                        // sharing enabled, while share requests from knowledge cards pass type 1.
                        Bundle bundle = new Bundle();
                        bundle.putString("browserUrl", cardModel.getCardH5Url());
                        bundle.putString("shareRelationId", String.valueOf(cardModel.getId()));
                        bundle.putInt("shareType", 2);
                        bundle.putBoolean("browserShare", true);
                        baseActivity.openActivity(BrowserActivity.class, bundle);
                    }
                });
                break;
        }

        // Clears any children the base layout already holds in the content container, so only the
        // chosen card body is shown.
        if (knowledgeCard.getChildCount() > 0) {
            knowledgeCard.removeAllViews();
        }
        if (contentView != null) {
            knowledgeCard.addView(contentView);
        }

        // The header is filled for every card type, including types that have no body.
        title_desc.setText(cardModel.getCardDesc());
        title_name.setText(cardModel.getCardTypeName());
        ImageLoader.getInstance().loadImageCentered(baseActivity, cardModel.getCardOpenPic(), title_icon, 0);

        closeCard.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
            }
        });

        //设置View
        dialog.setContentView(v);
        // Lets the back key dismiss the card as well as the close icon.
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void isActive() {
        // Called by the presenter. Shows the not_network message through this card's activity.
        ToastUtils.show(activity.getString(R.string.not_network));
    }

    @Override
    public void showMessage(Object... message) {
        // Takes the second argument as the toast text, so the presenter must pass at least two
        // values with a String second, or the index or the cast throws.
        ToastUtils.show((String) message[1]);
    }

    @Override
    public void showShare(ShareModel bean) {
        // The share title comes from the model's content and the description from its title.
        ShareHelper.setShareTitle(bean.getContent());
        ShareHelper.setThumbUrl(bean.getPicUrl());
        ShareHelper.setShareDescription(bean.getTitle());
        ShareHelper.setShareUrl(Uri.parse(bean.getH5Url()).toString());
        // Shares to the platform of the last tapped button, using this card's activity.
        ShareHelper.shareWebPage(shareMedia, activity);
    }

    /**
     * Shows the relogin dialog on top of this card's activity.
     */
    @Override
    public void detach() {
        (ReloginDialog.createReloginDialog(activity)).show();
    }


    /**
     * Sends the card id as a string with share type 1. The presenter later replies through the
     * ShareView methods of this same dialog.
     */
    private void shareWithId(int id) {
        shareHelper.share(String.valueOf(id), 1);
    }
}
