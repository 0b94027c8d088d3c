/*
 * Binds the conversation screen's title bar buttons, title text, conversation container and rank
 * count, list and panel into ConversationActivity's fields, and clears them again on unbind. The
 * one-argument constructor passes the activity window's decor view as the root to search, and the
 * two-argument constructor looks up each id under that root and casts the view to the field's
 * type. unbind works once, because it clears the stored target before nulling the fields.
 */
package com.ixnotia.app.im.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name is used in that error.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", ImageButton.class);
    target.flConversation = Utils.findRequiredViewAsType(source, R.id.fl_conversation, "field 'flConversation'", FrameLayout.class);
    target.conversationRankCount = Utils.findRequiredViewAsType(source, R.id.conversation_rank_count, "field 'conversationRankCount'", TextView.class);
    target.conversationRankList = Utils.findRequiredViewAsType(source, R.id.conversation_rank_list, "field 'conversationRankList'", RecyclerView.class);
    target.conversationRankRl = Utils.findRequiredViewAsType(source, R.id.conversation_rank_rl, "field 'conversationRankRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    // A second unbind finds the target already null and throws, instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.tvTitle = null;
    target.rightButton = null;
    target.flConversation = null;
    target.conversationRankCount = null;
    target.conversationRankList = null;
    target.conversationRankRl = null;
  }
}
