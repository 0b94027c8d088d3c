package com.ixnotia.app.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.base.BaseActivity;
import com.ixnotia.app.im.chat.ChatManager;
import com.ixnotia.app.network.Result;
import com.ixnotia.app.network.ResultCallback;
import com.ixnotia.server.Store;

import io.rong.imkit.RongIM;

import java.util.function.Consumer;

/**
 * What the im, message, profile, rank and level tests share: users with IM ids of their own (the
 * RongCloud stand-in keeps its messages for the whole run, so no two tests may share a user id),
 * the app's API calls for setting up, and row lookups in lists.
 */
public abstract class ImTestBase extends AppTestCase {
    private static int nextImId = 81000;
    /** A registered user whose id (and IM token) no other test uses. */
    protected Store.User imUser(String mobile) {
        Store.User user = registered(mobile, "secret1");
        user.id = ++nextImId;
        user.uid = user.id;
        user.ryToken = String.valueOf(user.id);
        return user;
    }

    /** Connects the IM as the app does after login (HomeActivity: ChatManager.connect(ryToken)). */
    protected void connect(Store.User user) {
        ChatManager.getInstance().connect(user.ryToken);
        waitUntil("the IM connection", () -> user.ryToken.equals(RongIM.getInstance().getCurrentUserId()));
    }

    /** Runs an API call of the app as the signed-in user (test set-up) and waits for its answer. */
    protected <T> T call(BaseActivity context, Consumer<ResultCallback<T>> request) {
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ResultCallback<T>(null, context) {
            @Override
            public void handleData(T data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public boolean shouldHandle(Result<T> result) {
                done[0] = true;
                return true;
            }
        });
        waitUntil("the server's answer", () -> done[0]);
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }

    /** The TextView under root that shows exactly this text, or null. */
    protected static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a row of the list shows this text, and returns that row. */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (textView(list.getChildAt(i), text) != null) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Flings the list to its end, as a user looking for more does. */
    protected static void scrollToEnd(RecyclerView list) {
        waitUntil("the list laid out", () -> !list.isLayoutRequested());
        list.smoothScrollBy(0, 100000);
    }

    /** The rows the inner adapter holds (a HeaderFooterAdapter wraps it). */
    protected static int rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter) {
            adapter = ((com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter) adapter).getInnerAdapter();
        }
        return adapter.getItemCount();
    }
}
