/*
 * Connects RankCommonActivity's view fields to views found by id, and later clears them. The
 * one-argument constructor searches the activity window's decor view, so the layout must already
 * be set on the window; the two-argument form searches any root it is given. unbind drops the
 * activity reference first and then sets every field to null, so it can complete only once per
 * binding.
 */
package com.ixnotia.app.rank.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.NumTextView;

public class RankCommonActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, which is how a repeated unbind call is detected.
   */
  private RankCommonActivity target;

  @UiThread
  public RankCommonActivity_ViewBinding(RankCommonActivity target) {
    // The decor view is the root of the window's view tree, so any id in the activity's content
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankCommonActivity_ViewBinding(RankCommonActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or, for the typed form, if the
    // view is not of the given class. The quoted field name goes into the error message.
    target.rankDetailHeaderBg = Utils.findRequiredViewAsType(source, R.id.rank_detail_header_bg, "field 'rankDetailHeaderBg'", ImageView.class);
    target.rankDetailHeaderAvatar = Utils.findRequiredViewAsType(source, R.id.rank_detail_header_avatar, "field 'rankDetailHeaderAvatar'", ImageView.class);
    target.rankDetailHeaderChampionDesc = Utils.findRequiredViewAsType(source, R.id.rank_detail_header_champion_desc, "field 'rankDetailHeaderChampionDesc'", TextView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.rightTextButton = Utils.findRequiredViewAsType(source, R.id.right_text_button, "field 'rightTextButton'", TextView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    target.rankUserPosition = Utils.findRequiredViewAsType(source, R.id.rank_user_position, "field 'rankUserPosition'", TextView.class);
    target.rankUserAvatar = Utils.findRequiredViewAsType(source, R.id.rank_user_avatar, "field 'rankUserAvatar'", ImageView.class);
    target.rankUserNickname = Utils.findRequiredViewAsType(source, R.id.rank_user_nickname, "field 'rankUserNickname'", TextView.class);
    target.rankUserKm = Utils.findRequiredViewAsType(source, R.id.rank_user_km, "field 'rankUserKm'", NumTextView.class);
    // This field is a plain View, so the untyped lookup is used and no class check is made.
    target.rankDetailDivideLine = Utils.findRequiredView(source, R.id.rank_detail_divide_line, "field 'rankDetailDivideLine'");
    target.rankUser = Utils.findRequiredViewAsType(source, R.id.rank_user, "field 'rankUser'", RelativeLayout.class);
    target.rankCommonVp = Utils.findRequiredViewAsType(source, R.id.rank_common_vp, "field 'rankCommonVp'", ViewPager.class);
    target.rankUserKmLayout = Utils.findRequiredViewAsType(source, R.id.rank_user_km_layout, "field 'rankUserKmLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the activity let go of its views; reading any bound field
    // after this returns null.
    target.rankDetailHeaderBg = null;
    target.rankDetailHeaderAvatar = null;
    target.rankDetailHeaderChampionDesc = null;
    target.leftButton = null;
    target.tvTitle = null;
    target.rightButton = null;
    target.rightTextButton = null;
    target.titleBackground = null;
    target.rankUserPosition = null;
    target.rankUserAvatar = null;
    target.rankUserNickname = null;
    target.rankUserKm = null;
    target.rankDetailDivideLine = null;
    target.rankUser = null;
    target.rankCommonVp = null;
    target.rankUserKmLayout = null;
  }
}
