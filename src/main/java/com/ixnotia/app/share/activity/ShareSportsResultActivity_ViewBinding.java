/*
 * Looks up every view the share-result activity needs from a view tree, stores each one in the
 * matching field of that activity, and on unbind sets all those fields back to null. Construction
 * and unbind are the only two steps, and they must run in that order, each once: the constructor
 * fills the fields, and unbind empties them and forgets the activity. The views fall into a title
 * bar, an ssr group and a share group. The two groups repeat the same climbing, riding, nickname,
 * three data slots, avatar, sports type and logo layout, and the ssr group adds a picture, a
 * banner, a map and four type toggles.
 */
package com.ixnotia.app.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixnotia.app.R;
import com.ixnotia.app.common.view.CustomCircleProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.RoundAngleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this object and later call unbind to
 * release the views.
 */
public class ShareSportsResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is non-null from construction until unbind, which
   * sets it to null and uses that null as its already-cleared marker.
   */
  private ShareSportsResultActivity target;

  /**
   * Searches the activity's window decor view, so the layout must already be set as the content
   * view; otherwise the first required lookup below fails on a missing id.
   */
  @UiThread
  public ShareSportsResultActivity_ViewBinding(ShareSportsResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id, so it must contain the whole layout, both the ssr and
   * the share views.
   */
  @UiThread
  public ShareSportsResultActivity_ViewBinding(ShareSportsResultActivity target, View source) {
    // Kept so unbind can later clear this same activity's fields.
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts the view to the
    // given class. If the id is missing or the view has another type, ButterKnife throws an
    // IllegalStateException whose message quotes the field text. Binding then stops at that view,
    // and the fields after it stay unset.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    // ssrCustomPic must be declared as a RoundAngleImageView in the layout, not a plain ImageView,
    // or the cast check fails.
    target.ssrCustomPic = Utils.findRequiredViewAsType(source, R.id.ssr_custom_pic, "field 'ssrCustomPic'", RoundAngleImageView.class);
    target.ssrCustomIcon = Utils.findRequiredViewAsType(source, R.id.ssr_custom_icon, "field 'ssrCustomIcon'", ImageView.class);
    target.ssrCustomText = Utils.findRequiredViewAsType(source, R.id.ssr_custom_text, "field 'ssrCustomText'", TextView.class);
    target.ssrCustomView = Utils.findRequiredViewAsType(source, R.id.ssr_custom_view, "field 'ssrCustomView'", RelativeLayout.class);
    // The banner and the map use third-party widget types, so the layout must declare exactly
    // ConvenientBanner and TextureMapView for these ids or binding throws.
    target.ssrAdVp = Utils.findRequiredViewAsType(source, R.id.ssr_ad_vp, "field 'ssrAdVp'", ConvenientBanner.class);
    target.ssrMapView = Utils.findRequiredViewAsType(source, R.id.ssr_map_view, "field 'ssrMapView'", TextureMapView.class);
    // Climbing result views: two plan texts, a plan image and two height texts, all held by the
    // LinearLayout bound last in this run.
    target.ssrClimbingAscentPlan = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_ascent_plan, "field 'ssrClimbingAscentPlan'", TextView.class);
    target.ssrClimbingMountainPlan = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_mountain_plan, "field 'ssrClimbingMountainPlan'", TextView.class);
    target.ssrClimbingPlanImage = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_plan_image, "field 'ssrClimbingPlanImage'", ImageView.class);
    target.ssrClimbingHeightProgress = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_height_progress, "field 'ssrClimbingHeightProgress'", TextView.class);
    target.ssrClimbingHeightInfo = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_height_info, "field 'ssrClimbingHeightInfo'", TextView.class);
    target.ssrClimbingResultView = Utils.findRequiredViewAsType(source, R.id.ssr_climbing_result_view, "field 'ssrClimbingResultView'", LinearLayout.class);
    // Riding result views; the progress field must be the app's CustomCircleProgressBar class, not
    // a stock progress widget.
    target.ssrRidingDistance = Utils.findRequiredViewAsType(source, R.id.ssr_riding_distance, "field 'ssrRidingDistance'", TextView.class);
    target.ssrRidingProgress = Utils.findRequiredViewAsType(source, R.id.ssr_riding_progress, "field 'ssrRidingProgress'", CustomCircleProgressBar.class);
    target.ssrRidingReference = Utils.findRequiredViewAsType(source, R.id.ssr_riding_reference, "field 'ssrRidingReference'", TextView.class);
    target.ssrRidingResultView = Utils.findRequiredViewAsType(source, R.id.ssr_riding_result_view, "field 'ssrRidingResultView'", LinearLayout.class);
    target.ssrNickname = Utils.findRequiredViewAsType(source, R.id.ssr_nickname, "field 'ssrNickname'", TextView.class);
    target.ssrSportsName = Utils.findRequiredViewAsType(source, R.id.ssr_sports_name, "field 'ssrSportsName'", TextView.class);
    target.ssrCreateTime = Utils.findRequiredViewAsType(source, R.id.ssr_create_time, "field 'ssrCreateTime'", TextView.class);
    // Three numbered data slots, each with a NumTextView value, a TextView title and a
    // LinearLayout wrapper; the ids end in _1, _2 and _3, and each must match its numbered field.
    target.ssrData1 = Utils.findRequiredViewAsType(source, R.id.ssr_data_1, "field 'ssrData1'", NumTextView.class);
    target.ssrDataTitle1 = Utils.findRequiredViewAsType(source, R.id.ssr_data_title_1, "field 'ssrDataTitle1'", TextView.class);
    target.ssrDataView1 = Utils.findRequiredViewAsType(source, R.id.ssr_data_view_1, "field 'ssrDataView1'", LinearLayout.class);
    target.ssrData2 = Utils.findRequiredViewAsType(source, R.id.ssr_data_2, "field 'ssrData2'", NumTextView.class);
    target.ssrDataTitle2 = Utils.findRequiredViewAsType(source, R.id.ssr_data_title_2, "field 'ssrDataTitle2'", TextView.class);
    target.ssrDataView2 = Utils.findRequiredViewAsType(source, R.id.ssr_data_view_2, "field 'ssrDataView2'", LinearLayout.class);
    target.ssrData3 = Utils.findRequiredViewAsType(source, R.id.ssr_data_3, "field 'ssrData3'", NumTextView.class);
    target.ssrDataTitle3 = Utils.findRequiredViewAsType(source, R.id.ssr_data_title_3, "field 'ssrDataTitle3'", TextView.class);
    target.ssrDataView3 = Utils.findRequiredViewAsType(source, R.id.ssr_data_view_3, "field 'ssrDataView3'", LinearLayout.class);
    target.ssrContentView = Utils.findRequiredViewAsType(source, R.id.ssr_content_view, "field 'ssrContentView'", RelativeLayout.class);
    target.ssrAvatar = Utils.findRequiredViewAsType(source, R.id.ssr_avatar, "field 'ssrAvatar'", ImageView.class);
    target.ssrSportsTypeIcon = Utils.findRequiredViewAsType(source, R.id.ssr_sports_type_icon, "field 'ssrSportsTypeIcon'", ImageView.class);
    target.ssrSportsTypeText = Utils.findRequiredViewAsType(source, R.id.ssr_sports_type_text, "field 'ssrSportsTypeText'", TextView.class);
    target.ssrSportsTypeView = Utils.findRequiredViewAsType(source, R.id.ssr_sports_type_view, "field 'ssrSportsTypeView'", LinearLayout.class);
    target.ssrZdLogo = Utils.findRequiredViewAsType(source, R.id.ssr_zd_logo, "field 'ssrZdLogo'", ImageView.class);
    target.ssrShareView = Utils.findRequiredViewAsType(source, R.id.ssr_share_view, "field 'ssrShareView'", RelativeLayout.class);
    // Four type toggles follow one fixed pattern of icon, text and LinearLayout container:
    // achievement, custom, location and ad.
    target.ssrTypeAchievementIcon = Utils.findRequiredViewAsType(source, R.id.ssr_type_achievement_icon, "field 'ssrTypeAchievementIcon'", ImageView.class);
    target.ssrTypeAchievementText = Utils.findRequiredViewAsType(source, R.id.ssr_type_achievement_text, "field 'ssrTypeAchievementText'", TextView.class);
    target.ssrTypeAchievement = Utils.findRequiredViewAsType(source, R.id.ssr_type_achievement, "field 'ssrTypeAchievement'", LinearLayout.class);
    target.ssrTypeCustomIcon = Utils.findRequiredViewAsType(source, R.id.ssr_type_custom_icon, "field 'ssrTypeCustomIcon'", ImageView.class);
    target.ssrTypeCustomText = Utils.findRequiredViewAsType(source, R.id.ssr_type_custom_text, "field 'ssrTypeCustomText'", TextView.class);
    target.ssrTypeCustom = Utils.findRequiredViewAsType(source, R.id.ssr_type_custom, "field 'ssrTypeCustom'", LinearLayout.class);
    target.ssrTypeLocationIcon = Utils.findRequiredViewAsType(source, R.id.ssr_type_location_icon, "field 'ssrTypeLocationIcon'", ImageView.class);
    target.ssrTypeLocationText = Utils.findRequiredViewAsType(source, R.id.ssr_type_location_text, "field 'ssrTypeLocationText'", TextView.class);
    target.ssrTypeLocation = Utils.findRequiredViewAsType(source, R.id.ssr_type_location, "field 'ssrTypeLocation'", LinearLayout.class);
    target.ssrTypeAdIcon = Utils.findRequiredViewAsType(source, R.id.ssr_type_ad_icon, "field 'ssrTypeAdIcon'", ImageView.class);
    target.ssrTypeAdText = Utils.findRequiredViewAsType(source, R.id.ssr_type_ad_text, "field 'ssrTypeAdText'", TextView.class);
    target.ssrTypeAd = Utils.findRequiredViewAsType(source, R.id.ssr_type_ad, "field 'ssrTypeAd'", LinearLayout.class);
    // ssrUploadPicButton is bound as a LinearLayout, not a Button, so the layout must use that
    // container type for this id.
    target.ssrUploadPicButton = Utils.findRequiredViewAsType(source, R.id.ssr_upload_pic_button, "field 'ssrUploadPicButton'", LinearLayout.class);
    // The location frame and ssrMapDefault, a RoundAngleImageView, are bound next to the map's
    // group.
    target.ssrLocationView = Utils.findRequiredViewAsType(source, R.id.ssr_location_view, "field 'ssrLocationView'", FrameLayout.class);
    target.ssrMapDefault = Utils.findRequiredViewAsType(source, R.id.ssr_map_default, "field 'ssrMapDefault'", RoundAngleImageView.class);
    // The share group begins here and repeats the ssr layout with share_ ids. Both groups are
    // bound from the same source, so the layout must contain both sets at once.
    target.sharePic = Utils.findRequiredViewAsType(source, R.id.share_pic, "field 'sharePic'", RoundAngleImageView.class);
    target.shareClimbingPlanImage = Utils.findRequiredViewAsType(source, R.id.share_climbing_plan_image, "field 'shareClimbingPlanImage'", ImageView.class);
    target.shareClimbingHeightProgress = Utils.findRequiredViewAsType(source, R.id.share_climbing_height_progress, "field 'shareClimbingHeightProgress'", TextView.class);
    target.shareClimbingHeightInfo = Utils.findRequiredViewAsType(source, R.id.share_climbing_height_info, "field 'shareClimbingHeightInfo'", TextView.class);
    target.shareClimbingResultView = Utils.findRequiredViewAsType(source, R.id.share_climbing_result_view, "field 'shareClimbingResultView'", LinearLayout.class);
    target.shareRidingDistance = Utils.findRequiredViewAsType(source, R.id.share_riding_distance, "field 'shareRidingDistance'", TextView.class);
    target.shareRidingProgress = Utils.findRequiredViewAsType(source, R.id.share_riding_progress, "field 'shareRidingProgress'", CustomCircleProgressBar.class);
    target.shareRidingReference = Utils.findRequiredViewAsType(source, R.id.share_riding_reference, "field 'shareRidingReference'", TextView.class);
    target.shareRidingResultView = Utils.findRequiredViewAsType(source, R.id.share_riding_result_view, "field 'shareRidingResultView'", LinearLayout.class);
    target.shareNickname = Utils.findRequiredViewAsType(source, R.id.share_nickname, "field 'shareNickname'", TextView.class);
    target.shareSportsName = Utils.findRequiredViewAsType(source, R.id.share_sports_name, "field 'shareSportsName'", TextView.class);
    target.shareCreateTime = Utils.findRequiredViewAsType(source, R.id.share_create_time, "field 'shareCreateTime'", TextView.class);
    target.shareData1 = Utils.findRequiredViewAsType(source, R.id.share_data_1, "field 'shareData1'", NumTextView.class);
    target.shareDataTitle1 = Utils.findRequiredViewAsType(source, R.id.share_data_title_1, "field 'shareDataTitle1'", TextView.class);
    target.shareDataView1 = Utils.findRequiredViewAsType(source, R.id.share_data_view_1, "field 'shareDataView1'", LinearLayout.class);
    target.shareData2 = Utils.findRequiredViewAsType(source, R.id.share_data_2, "field 'shareData2'", NumTextView.class);
    target.shareDataTitle2 = Utils.findRequiredViewAsType(source, R.id.share_data_title_2, "field 'shareDataTitle2'", TextView.class);
    target.shareDataView2 = Utils.findRequiredViewAsType(source, R.id.share_data_view_2, "field 'shareDataView2'", LinearLayout.class);
    target.shareData3 = Utils.findRequiredViewAsType(source, R.id.share_data_3, "field 'shareData3'", NumTextView.class);
    target.shareDataTitle3 = Utils.findRequiredViewAsType(source, R.id.share_data_title_3, "field 'shareDataTitle3'", TextView.class);
    target.shareDataView3 = Utils.findRequiredViewAsType(source, R.id.share_data_view_3, "field 'shareDataView3'", LinearLayout.class);
    target.shareAvatar = Utils.findRequiredViewAsType(source, R.id.share_avatar, "field 'shareAvatar'", ImageView.class);
    target.shareSportsTypeIcon = Utils.findRequiredViewAsType(source, R.id.share_sports_type_icon, "field 'shareSportsTypeIcon'", ImageView.class);
    target.shareSportsTypeText = Utils.findRequiredViewAsType(source, R.id.share_sports_type_text, "field 'shareSportsTypeText'", TextView.class);
    target.shareSportsTypeView = Utils.findRequiredViewAsType(source, R.id.share_sports_type_view, "field 'shareSportsTypeView'", LinearLayout.class);
    target.shareZdLogo = Utils.findRequiredViewAsType(source, R.id.share_zd_logo, "field 'shareZdLogo'", ImageView.class);
    // The share group's root is the only ScrollView bound here; as the last lookup, it is set only
    // if every earlier id resolved.
    target.shareSportsContentView = Utils.findRequiredViewAsType(source, R.id.share_sports_content_view, "field 'shareSportsContentView'", ScrollView.class);
  }

  /**
   * Releases the activity's references to the bound views; it can succeed only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the null assignments below still reach the
    // activity.
    ShareSportsResultActivity target = this.target;
    // A second unbind call finds the field already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; this null is the marker the check above reads on any later call.
    this.target = null;

    // Every field set by the constructor is nulled here in the same order. A field added to one
    // list must also be added to the other, or the activity keeps that view after unbind.
    target.leftButton = null;
    target.tvTitle = null;
    target.rightTextButton = null;
    target.titleBackground = null;
    target.ssrCustomPic = null;
    target.ssrCustomIcon = null;
    target.ssrCustomText = null;
    target.ssrCustomView = null;
    target.ssrAdVp = null;
    // Only the reference is dropped; nulling the field calls no method on the map view itself.
    target.ssrMapView = null;
    target.ssrClimbingAscentPlan = null;
    target.ssrClimbingMountainPlan = null;
    target.ssrClimbingPlanImage = null;
    target.ssrClimbingHeightProgress = null;
    target.ssrClimbingHeightInfo = null;
    target.ssrClimbingResultView = null;
    target.ssrRidingDistance = null;
    target.ssrRidingProgress = null;
    target.ssrRidingReference = null;
    target.ssrRidingResultView = null;
    target.ssrNickname = null;
    target.ssrSportsName = null;
    target.ssrCreateTime = null;
    target.ssrData1 = null;
    target.ssrDataTitle1 = null;
    target.ssrDataView1 = null;
    target.ssrData2 = null;
    target.ssrDataTitle2 = null;
    target.ssrDataView2 = null;
    target.ssrData3 = null;
    target.ssrDataTitle3 = null;
    target.ssrDataView3 = null;
    target.ssrContentView = null;
    target.ssrAvatar = null;
    target.ssrSportsTypeIcon = null;
    target.ssrSportsTypeText = null;
    target.ssrSportsTypeView = null;
    target.ssrZdLogo = null;
    target.ssrShareView = null;
    target.ssrTypeAchievementIcon = null;
    target.ssrTypeAchievementText = null;
    target.ssrTypeAchievement = null;
    target.ssrTypeCustomIcon = null;
    target.ssrTypeCustomText = null;
    target.ssrTypeCustom = null;
    target.ssrTypeLocationIcon = null;
    target.ssrTypeLocationText = null;
    target.ssrTypeLocation = null;
    target.ssrTypeAdIcon = null;
    target.ssrTypeAdText = null;
    target.ssrTypeAd = null;
    target.ssrUploadPicButton = null;
    target.ssrLocationView = null;
    target.ssrMapDefault = null;
    // The share group is cleared in the same order it was bound.
    target.sharePic = null;
    target.shareClimbingPlanImage = null;
    target.shareClimbingHeightProgress = null;
    target.shareClimbingHeightInfo = null;
    target.shareClimbingResultView = null;
    target.shareRidingDistance = null;
    target.shareRidingProgress = null;
    target.shareRidingReference = null;
    target.shareRidingResultView = null;
    target.shareNickname = null;
    target.shareSportsName = null;
    target.shareCreateTime = null;
    target.shareData1 = null;
    target.shareDataTitle1 = null;
    target.shareDataView1 = null;
    target.shareData2 = null;
    target.shareDataTitle2 = null;
    target.shareDataView2 = null;
    target.shareData3 = null;
    target.shareDataTitle3 = null;
    target.shareDataView3 = null;
    target.shareAvatar = null;
    target.shareSportsTypeIcon = null;
    target.shareSportsTypeText = null;
    target.shareSportsTypeView = null;
    target.shareZdLogo = null;
    // After this line the activity holds no bound view, so any later access to these fields sees
    // null.
    target.shareSportsContentView = null;
  }
}
