/*
 * Builds a card dialog through the static create method. It inflates a base layout with a close
 * button, a title, a description and an icon, then fills its content area with one of four layouts
 * chosen by card type. Ad cards can open the card's H5 page in BrowserActivity. Knowledge cards
 * offer five share buttons, and each records a platform and asks the SharePresenter to report the
 * share. The dialog is the presenter's view, so showShare sends the returned model to ShareHelper
 * for the platform recorded last. The other callbacks show toasts or a relogin dialog on the
 * stored activity.
 */
package com.ixnotia.app.statistics.view;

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
import com.ixnotia.app.share.helper.ShareHelper;
import com.ixnotia.app.share.model.ShareModel;
import com.ixnotia.app.share.presenter.SharePresenter;
import com.ixnotia.app.statistics.model.ZdCardInfoModel;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Each card keeps its own activity and presenter, so a closed card's screen can be freed. The
 * chosen platform is static and shared by every card.
 */
public class ZdCardDialog extends Dialog implements ShareContract.ShareView {
	/**
	 * Both fields are set only in create(), and the public constructors leave them null.
	 */
	private BaseActivity activity;
	/**
	 * The presenter is built with this dialog as its view, and reportCardShare calls share on it.
	 */
	private SharePresenter shareHelper;
	// 要分享到的社交平台
	private static SHARE_MEDIA shareMedia;

	public ZdCardDialog(Context context) {
		super(context);
	}

	public ZdCardDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static ZdCardDialog create(final BaseActivity activity, final ZdCardInfoModel cardInfo) {
		final ZdCardDialog dialog = new ZdCardDialog(activity, R.style.dialog);
		dialog.activity = activity;
		dialog.shareHelper = new SharePresenter(dialog, activity);
		View cardView = LayoutInflater.from(activity).inflate(R.layout.zd_card_base_layout, null);
		LinearLayout cardContentLayout = cardView.findViewById(R.id.zd_card_content);
		ImageView cardClose = cardView.findViewById(R.id.zd_card_close);
		TextView cardTitleDesc = cardView.findViewById(R.id.zd_card_title_desc);
		TextView cardTitleName = cardView.findViewById(R.id.zd_card_title_name);
		ImageView cardTitleIcon = cardView.findViewById(R.id.zd_card_title_icon);
		View cardContentView = null;
		// The card type picks the content layout: 1 ad, 2 knowledge, 3 voucher, 4 red packet. Any
		// other type leaves the content area empty.
		switch (cardInfo.getZdCardType()) {
			case 1:
				cardContentView = LayoutInflater.from(activity).inflate(R.layout.zd_card_ad, null);
				ImageView adImage = cardContentView.findViewById(R.id.zd_ad_card_img);
				TextView showDetails = cardContentView.findViewById(R.id.zd_ad_card_show_details);
				// The image is requested only for a non-empty URL, and the details button is
				// hidden when the card has no H5 URL.
				if (!TextUtils.isEmpty(cardInfo.getCardSpic())) {
					ImageLoader.getInstance().loadImage(activity, cardInfo.getCardSpic(), adImage, 0);
				}
				showDetails.setVisibility(TextUtils.isEmpty(cardInfo.getCardH5Url()) ? View.GONE : View.VISIBLE);
				showDetails.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						// BrowserActivity receives the card's H5 URL, the card id as
						// shareRelationId, shareType 2 and browserShare set to true.
						Bundle data = new Bundle();
						data.putString("browserUrl", cardInfo.getCardH5Url());
						data.putString("shareRelationId", String.valueOf(cardInfo.getZdCardId()));
						data.putInt("shareType", 2);
						data.putBoolean("browserShare", true);
						activity.openActivity(BrowserActivity.class, data);
					}
				});
				break;
			case 2:
				cardContentView = LayoutInflater.from(activity).inflate(R.layout.zd_card_knowledge, null);
				TextView knowledgeTitle = cardContentView.findViewById(R.id.zd_card_knowledge_title);
				CustomTextView knowledgeContent = cardContentView.findViewById(R.id.zd_card_knowledge_content);
				LinearLayout shareByWeChat = cardContentView.findViewById(R.id.zd_card_knowledge_share_by_wechat);
				LinearLayout shareBypyq = cardContentView.findViewById(R.id.zd_card_knowledge_share_by_pyq);
				LinearLayout shareByQQ = cardContentView.findViewById(R.id.zd_card_knowledge_share_by_qq);
				LinearLayout shareByQzone = cardContentView.findViewById(R.id.zd_card_knowledge_share_by_qzone);
				LinearLayout shareByWeibo = cardContentView.findViewById(R.id.zd_card_knowledge_share_by_weibo);
				knowledgeTitle.setText(TextUtils.isEmpty(cardInfo.getTitle()) ? "" : cardInfo.getTitle());
				knowledgeContent.setText(TextUtils.isEmpty(cardInfo.getContent()) ? "" : cardInfo.getContent());
				shareByWeChat.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						// Each share button stores its platform in the static field before
						// reporting, because showShare reads that field later. Since the field is
						// shared by every card, the platform tapped last in any card is the one
						// used.
						shareMedia = SHARE_MEDIA.WEIXIN;
						// 上报卡片分享数据
						dialog.reportCardShare(cardInfo.getZdCardId());
					}
				});
				shareBypyq.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
						// 上报卡片分享数据
						dialog.reportCardShare(cardInfo.getZdCardId());
					}
				});
				shareByQQ.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						shareMedia = SHARE_MEDIA.QQ;
						// 上报卡片分享数据
						dialog.reportCardShare(cardInfo.getZdCardId());
					}
				});
				shareByQzone.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						shareMedia = SHARE_MEDIA.QZONE;
						// 上报卡片分享数据
						dialog.reportCardShare(cardInfo.getZdCardId());
					}
				});
				shareByWeibo.setOnClickListener(new ClickListener() {
					@Override
					public void onViewClick(View v) {
						shareMedia = SHARE_MEDIA.SINA;
						// 上报卡片分享数据
						dialog.reportCardShare(cardInfo.getZdCardId());
					}
				});
				break;
			case 3:
				cardContentView = LayoutInflater.from(activity).inflate(R.layout.zd_card_voucher, null);
				NumTextView voucherValue = cardContentView.findViewById(R.id.zd_card_voucher_value);
				TextView voucherValidity = cardContentView.findViewById(R.id.zd_card_voucher_validity);
				// The voucher amount goes through formatUp with 1, while the red packet below uses
				// 2.
				voucherValue.setText(NumberFormatter.formatUp(1, cardInfo.getAmount()));
				voucherValidity.setText(cardInfo.getExpireDateStr());
				break;
			case 4:
				cardContentView = LayoutInflater.from(activity).inflate(R.layout.zd_card_red_packet, null);
				NumTextView redPacketAmount = cardContentView.findViewById(R.id.zd_card_red_packet_amount);
				// 设置红包金额为2位小数的格式
				redPacketAmount.setText(NumberFormatter.formatUp(2, cardInfo.getAmount()));
				break;
		}
		// The container is emptied first, so it holds only the chosen card's view.
		if (cardContentLayout.getChildCount() > 0) {
			cardContentLayout.removeAllViews();
		}
		if (cardContentView != null) {
			cardContentLayout.addView(cardContentView);
		}
		cardTitleDesc.setText(cardInfo.getCardDesc());
		cardTitleName.setText(cardInfo.getCardTypeName());
		ImageLoader.getInstance().loadImageCentered(activity, cardInfo.getCardOpenPic(), cardTitleIcon, 0);
		cardClose.setOnClickListener(new ClickListener() {
			@Override
			public void onViewClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(cardView);
		// Besides the close icon, back and outside taps can also dismiss the dialog.
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * 上报卡片分享信息
	 */
	private void reportCardShare(int shareRelationId) {
		// The card id is sent as a string with type 1, unlike the shareType 2 given to the browser
		// for ad cards.
		shareHelper.share(String.valueOf(shareRelationId), 1);
	}

	@Override
	public void isActive() {
		// Shows the not_network string as a toast on the stored activity.
		ToastUtils.show(activity.getString(R.string.not_network));
	}

	@Override
	public void showMessage(Object... params) {
		// Only params[1] is shown, so callers must pass at least two arguments with a String
		// second. Otherwise the array index or the cast throws.
		ToastUtils.show((String) params[1]);
	}

	@Override
	public void showShare(ShareModel shareModel) {
		// The share title comes from the model's content and the description from its title. The
		// H5 URL is parsed and turned back into a string before use.
		ShareHelper.setShareTitle(shareModel.getContent());
		ShareHelper.setThumbUrl(shareModel.getPicUrl());
		ShareHelper.setShareDescription(shareModel.getTitle());
		ShareHelper.setShareUrl(Uri.parse(shareModel.getH5Url()).toString());
		// Uses whatever platform the static field holds, which is null until some card's share
		// button has set it.
		ShareHelper.shareWebPage(shareMedia, activity);
	}

	@Override
	public void detach() {
		// Shows the relogin dialog on this card's activity.
		ReloginDialog.createReloginDialog(activity).show();
	}
}
