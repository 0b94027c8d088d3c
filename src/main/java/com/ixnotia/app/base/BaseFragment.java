/*
 * Base fragment that inflates and binds its layout, registers click views with one shared
 * listener, and runs initViews, initListeners and initPresenters once the view exists. It also
 * supplies lazy-loading callbacks driven by setUserVisibleHint, as used by view pagers. lazyLoad
 * fires once, on the first visible hint after the view exists, or when the view is created after a
 * visible hint. Later visible hints call onVisibleAgain, and any other hint calls onInvisible.
 * onDestroyView unbinds views, EventBus and active presenters.
 */
package com.ixnotia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.ixnotia.app.R;
import com.ixnotia.app.common.listener.ClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    public Context context;
    public View rootView;
    private Unbinder unbinder;
    /**
     * Last value passed to setUserVisibleHint, kept so onViewCreated can load a page that was
     * already made visible.
     */
    private boolean isVisibleToUser;
    /**
     * Cleared just before each lazyLoad call, so lazyLoad runs at most once per fragment instance.
     */
    private boolean isFirstVisible = true;

    /**
     * Set only after all init hooks finish, so visibility callbacks never reach views or
     * presenters that are not yet set up.
     */
    private boolean viewCreated;

    private List<WeakReference<BasePresenter>> presenters;
    private List<View> clickViews;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void onViewClick(View clickView);

    public abstract void initPresenters(List<WeakReference<BasePresenter>> presenters);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate layout xml，if getLayoutId != 0 ,we must be inflate a xml layout,so getLayoutId method must override
        if (getLayoutId() != 0) {
            // With a null parent the inflater ignores the layout_ attributes of the XML root, and
            // the container does its own attaching.
            rootView = inflater.inflate(getLayoutId(), null);
            return rootView;

        } else {
            // A layout id of 0 falls back to the default Fragment behavior, so the subclass must
            // supply its view some other way.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        // The lists are rebuilt on each view creation, so a re-created view does not keep views
        // from the previous one.
        presenters = Lists.newArrayList();
        clickViews = Lists.newArrayList();

        // 初始化一个子类必要持有的空的按钮列表
        initClickViews(clickViews);

        // 绑定按钮点击事件
        if (Preconditions.checkNotNull(clickViews).size() > 0) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(clickListener);
            }
        }

        //初始化
        initViews();
        // initListeners runs after initViews so the listeners can attach to views that have
        // already been set up.
        initListeners();
        //初始化 presenter并绑定
        initPresenters(presenters);
        viewCreated = true;
        // A true hint that came before the view existed (the first page of a pager) loads now.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Only unregisters if a subclass registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (presenters != null) {
            for (WeakReference<BasePresenter> presenterWeakReference : presenters) {
                // The same teardown as the activity: active presenters cancel their calls and drop
                // their view.
                if (presenterWeakReference != null && presenterWeakReference.get().isActive()) {
                    presenterWeakReference.get().detach();
                    presenterWeakReference.clear();
                }
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, a pager sends true before the view exists: the flag is only stored,
        // else-branch onInvisible runs, and onViewCreated later calls lazyLoad. A later true calls
        // onVisibleAgain, and false calls onInvisible.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && viewCreated) {
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyLoad();
            } else {
                onVisibleAgain();
            }
        } else {
            onInvisible();
        }
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    /**
     * 不是第一次可见
     */
    protected abstract void onVisibleAgain();

    /**
     * 不可见
     */
    protected abstract void onInvisible();

    /**
     * 子类必要的实现按钮监听
     */
    public abstract void initListeners();

    /**
     * desc: 初始化控件
     */
    protected abstract void initViews();

    /**
     * desc: 初始化一个子类必要持有的空的按钮列表
     *
     * @param clickViews 按钮列表
     */
    public abstract void initClickViews(List<View> clickViews);

    /**
     * One listener shared by every registered click view, forwarding to onViewClick.
     */
    private ClickListener clickListener = this::onViewClick;

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
        // The transition is set on the host activity, so the fragment must be attached when this
        // runs.
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void openActivityForResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(getActivity(), activity);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void openActivityForResult(Class<?> activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }
}
