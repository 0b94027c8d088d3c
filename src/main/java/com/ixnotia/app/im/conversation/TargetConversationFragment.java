/*
 * Hosts the chat screen for one conversation chosen by type and target id. newInstance stores both
 * in the fragment arguments, and onCreate reads them back. onViewCreated turns them into the
 * conversation URI given to the base fragment, and each resume refreshes the current user's info.
 */
package com.ixnotia.app.im.conversation;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ixnotia.app.im.chat.ChatManager;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class TargetConversationFragment extends ConversationFragment {

    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Create the fragment through this factory, because onViewCreated builds its URI from the
     * arguments set here.
     */
    public static TargetConversationFragment newInstance(Conversation.ConversationType conversationType, String targetId) {
        Bundle args = new Bundle();
        args.putSerializable("conversationType", conversationType);
        args.putString("targetId", targetId);
        TargetConversationFragment fragment = new TargetConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.conversationType = (Conversation.ConversationType)this.getArguments().getSerializable("conversationType");
            this.targetId = this.getArguments().getString("targetId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setUri(Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(this.conversationType.getName().toLowerCase()).appendQueryParameter("targetId", this.targetId).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatManager.getInstance().refreshSelfUserInfo();
    }

}
