/*
 * Binds each view field of LevelShareActivity to the view with its id under a root view, and
 * clears those fields again on unbind. Constructing the object does all the lookups at once, and
 * the fields stay set until unbind() is called. unbind() works only once, because it drops its
 * reference to the activity before clearing the fields.
 */
package com.ixnotia.app.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class LevelShareActivity_ViewBinding implements Unbinder {
  /**
   * Reference to the activity whose fields are assigned; set to null by unbind so that a second
   * unbind call can be detected.
   */
  private LevelShareActivity target;

  @UiThread
  public LevelShareActivity_ViewBinding(LevelShareActivity target) {
    // Uses the window's decor view as the root, so every id below is searched through the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelShareActivity_ViewBinding(LevelShareActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails when no view has the id or the view is not of
    // the given class; the quoted field description names the field in that error. The result is
    // assigned straight to the activity's package-visible field.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.titleBackground = Utils.findRequiredViewAsType(source, R.id.title_background, "field 'titleBackground'", RelativeLayout.class);
    target.levelShareUserAvatar = Utils.findRequiredViewAsType(source, R.id.level_share_user_avatar, "field 'levelShareUserAvatar'", ImageView.class);
    target.levelShareNickname = Utils.findRequiredViewAsType(source, R.id.level_share_nickname, "field 'levelShareNickname'", TextView.class);
    target.levelShareTime = Utils.findRequiredViewAsType(source, R.id.level_share_time, "field 'levelShareTime'", TextView.class);
    target.levelShareExplain = Utils.findRequiredViewAsType(source, R.id.level_share_explain, "field 'levelShareExplain'", TextView.class);
    target.levelShareIcon = Utils.findRequiredViewAsType(source, R.id.level_share_icon, "field 'levelShareIcon'", ImageView.class);
    target.levelShareText = Utils.findRequiredViewAsType(source, R.id.level_share_text, "field 'levelShareText'", TextView.class);
    target.levelShareWechat = Utils.findRequiredViewAsType(source, R.id.level_share_wechat, "field 'levelShareWechat'", LinearLayout.class);
    target.levelSharePyq = Utils.findRequiredViewAsType(source, R.id.level_share_pyq, "field 'levelSharePyq'", LinearLayout.class);
    target.levelShareQq = Utils.findRequiredViewAsType(source, R.id.level_share_qq, "field 'levelShareQq'", LinearLayout.class);
    target.levelShareQzone = Utils.findRequiredViewAsType(source, R.id.level_share_qzone, "field 'levelShareQzone'", LinearLayout.class);
    target.levelShareSina = Utils.findRequiredViewAsType(source, R.id.level_share_sina, "field 'levelShareSina'", LinearLayout.class);
    target.shareUserAvatar = Utils.findRequiredViewAsType(source, R.id.share_user_avatar, "field 'shareUserAvatar'", ImageView.class);
    target.shareNickname = Utils.findRequiredViewAsType(source, R.id.share_nickname, "field 'shareNickname'", TextView.class);
    target.shareTime = Utils.findRequiredViewAsType(source, R.id.share_time, "field 'shareTime'", TextView.class);
    target.shareExplain = Utils.findRequiredViewAsType(source, R.id.share_explain, "field 'shareExplain'", TextView.class);
    target.shareIcon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    // This layout is the one LevelShareActivity measures and draws into the shared bitmap, so it
    // must be bound together with its share_* children.
    target.shareLevelContentLayout = Utils.findRequiredViewAsType(source, R.id.share_level_content_layout, "field 'shareLevelContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelShareActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the activity is released even though each
    // field is nulled one at a time afterwards.
    this.target = null;

    // Nulls every field bound in the constructor, in the same order, so that no view is still held
    // after unbind; a newly bound field needs a matching line here.
    target.leftButton = null;
    target.tvTitle = null;
    target.titleBackground = null;
    target.levelShareUserAvatar = null;
    target.levelShareNickname = null;
    target.levelShareTime = null;
    target.levelShareExplain = null;
    target.levelShareIcon = null;
    target.levelShareText = null;
    target.levelShareWechat = null;
    target.levelSharePyq = null;
    target.levelShareQq = null;
    target.levelShareQzone = null;
    target.levelShareSina = null;
    target.shareUserAvatar = null;
    target.shareNickname = null;
    target.shareTime = null;
    target.shareExplain = null;
    target.shareIcon = null;
    target.shareText = null;
    target.shareLevelContentLayout = null;
  }
}
