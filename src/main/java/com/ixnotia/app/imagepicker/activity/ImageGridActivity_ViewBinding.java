/*
 * Binds ImageGridActivity's views: the constructor looks up each bound id in a root view and
 * assigns the matching field, and unbind sets them all back to null.
 */
package com.ixnotia.app.imagepicker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class ImageGridActivity_ViewBinding implements Unbinder {
  private ImageGridActivity target;

  @UiThread
  public ImageGridActivity_ViewBinding(ImageGridActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGridActivity_ViewBinding(ImageGridActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    target.mDirName = Utils.findRequiredViewAsType(source, R.id.tv_dir_name, "field 'mDirName'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.iv_dir_arrow, "field 'mArrow'", ImageView.class);
    target.mDirLayout = Utils.findRequiredViewAsType(source, R.id.dir_layout, "field 'mDirLayout'", LinearLayout.class);
    target.mPicCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mPicCount'", TextView.class);
    target.mPickerOk = Utils.findRequiredViewAsType(source, R.id.picker_ok, "field 'mPickerOk'", LinearLayout.class);
    // mTopBar is a plain View, so no type check is needed.
    target.mTopBar = Utils.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl_imagegrid, "field 'mRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mDirName = null;
    target.mArrow = null;
    target.mDirLayout = null;
    target.mPicCount = null;
    target.mPickerOk = null;
    target.mTopBar = null;
    target.mGridView = null;
    target.mRl = null;
  }
}
