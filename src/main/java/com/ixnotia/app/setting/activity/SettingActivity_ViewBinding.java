/*
 * Binds the settings screen's ten view fields to their layout ids, rows as RelativeLayout and the
 * rest as ImageButton or TextView, and nulls them all on unbind.
 */
package com.ixnotia.app.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view's class differs from the field
    // type, naming the field in the message.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.settingUpdatePwd = Utils.findRequiredViewAsType(source, R.id.setting_update_pwd, "field 'settingUpdatePwd'", RelativeLayout.class);
    target.settingAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_about_us, "field 'settingAboutUs'", RelativeLayout.class);
    // Bound like the other rows, so the layout must still contain it.
    target.settingCheckVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version, "field 'settingCheckVersion'", RelativeLayout.class);
    target.settingLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'settingLogout'", TextView.class);
    target.settingNewVersionTag = Utils.findRequiredViewAsType(source, R.id.setting_new_version_tag, "field 'settingNewVersionTag'", TextView.class);
    target.settingCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'settingCacheSize'", TextView.class);
    target.settingCleanCache = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache, "field 'settingCleanCache'", TextView.class);
    target.settingCurrentVersion = Utils.findRequiredViewAsType(source, R.id.setting_current_version, "field 'settingCurrentVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.leftButton = null;
    target.tvTitle = null;
    target.settingUpdatePwd = null;
    target.settingAboutUs = null;
    target.settingCheckVersion = null;
    target.settingLogout = null;
    target.settingNewVersionTag = null;
    target.settingCacheSize = null;
    target.settingCleanCache = null;
    target.settingCurrentVersion = null;
  }
}
