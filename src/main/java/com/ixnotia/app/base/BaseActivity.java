/*
 * Base screen for the app's activities. In onCreate it restores the login token and user info into
 * the app-wide auth model when the activity is recreated, pushes the activity onto the activity
 * stack, locks portrait orientation, and inflates and binds the layout. It then calls the subclass
 * hooks in a fixed order: handleIntentExtras, initClickViews, initViews, restoreState, loadData,
 * initPresenters. Clicks on every registered view go through one shared listener to
 * setClickListener. onDestroy undoes the stack, view binding, EventBus and presenter
 * registrations, and the navigation helpers add open and close transition animations.
 */
package com.ixnotia.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.ixnotia.app.MyApplication;
import com.ixnotia.app.R;
import com.ixnotia.app.auth.model.AuthModel;
import com.ixnotia.app.common.listener.ClickListener;
import com.ixnotia.app.common.model.UserModel;
import com.ixnotia.app.common.utils.ActivityStack;
import com.ixnotia.app.common.utils.statusBarUtil.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both keys are written in onSaveInstanceState and read back in onCreate, so they must stay
     * identical in both places.
     */
    private static final String USER_INFO_KEY = "userInfo";
    private static final String LOGIN_TOKEN_KEY = "loginToken";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is saved only while an auth model exists. onCreate rebuilds one whenever any saved
        // bundle is present, so in that case the rebuilt model gets a null token and null user
        // info.
        if (MyApplication.authModel != null) {
            outState.putString(LOGIN_TOKEN_KEY, MyApplication.authModel.getLoginToken());
            outState.putSerializable(USER_INFO_KEY, MyApplication.authModel.getUserInfo());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Filled by the subclass in initPresenters. The references are weak, so this list does not
     * keep presenters alive; onDestroy walks it to detach them.
     */
    private List<WeakReference<BasePresenter>> presenters;
    /**
     * Filled by initClickViews; every view added gets the shared clickListener.
     */
    private List<View> clickViews;
    public Context context;

    private Unbinder unbinder;

    public abstract void initViews();

    public abstract void handleIntentExtras(Bundle extras);

    public abstract void initPresenters(List<WeakReference<BasePresenter>> presenters);

    public abstract int getLayoutId();

    public abstract void initClickViews(List<View> clickViews);

    public abstract void setClickListener(View view);

    public abstract void loadData();

    /**
     * One listener instance serves all registered click views and forwards to setClickListener, so
     * subclasses tell views apart by the view passed in.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            setClickListener(view);
        }
    };

    /**
     * Empty hook called after initViews with the saved bundle, which is null on a fresh start.
     * Override it to restore view state.
     */
    public void restoreState(Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. The global auth model is
        // rebuilt before any subclass hook can read it.
        if (savedInstanceState != null) {
            AuthModel authModel = new AuthModel();
            authModel.setLoginToken(savedInstanceState.getString(LOGIN_TOKEN_KEY));
            authModel.setUserInfo((UserModel) savedInstanceState.getSerializable(USER_INFO_KEY));
            MyApplication.authModel = authModel;
        }
        ActivityStack.getInstance().push(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The lists must exist before initClickViews and initPresenters fill them.
        presenters = Lists.newArrayList();
        clickViews = Lists.newArrayList();

        //butterKnife,如果getLayoutId不是0，说明子类已经重写了getLayoutId方法，添加了布局文件，否则，表示需要子类自己setContentView
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // When getLayoutId is 0 binding is skipped and unbinder stays null, which is why
            // onDestroy checks it.
            unbinder = ButterKnife.bind(this);
        }

        // Set after setContentView, so subclass hooks called below can use it, but it is null
        // before this point.
        context = this;

        initStatusBar();

        // Activities started without extras return null here and skip handleIntentExtras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleIntentExtras(extras);
        }

        initClickViews(clickViews);
        // 绑定按钮点击事件
        if (Preconditions.checkNotNull(clickViews).size() > 0) {
            for (View clickView : clickViews)
                clickView.setOnClickListener(clickListener);
        }

        //初始化
        initViews();
        // Runs after initViews so that restored state can be applied to views that already exist.
        restoreState(savedInstanceState);

        // loadData runs before initPresenters, so the presenters list is still empty while it
        // runs.
        loadData();
        //初始化 presenter并绑定
        initPresenters(presenters);
    }

    /**
     * Gives every screen a white status bar; subclasses can override this to use another color.
     */
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, (getResources().getColor(R.color.white)), 30, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tells the push and analytics libraries that this screen is in the foreground; onPause
        // makes the matching calls.
        JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);

        //解绑butterKnife
        if (unbinder != null) {
            unbinder.unbind();
        }
        //解绑eventbus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //解绑presenter
        if (presenters != null) {
            for (WeakReference<BasePresenter> presenterWeakReference : presenters) {
                if (presenterWeakReference != null && presenterWeakReference.get().isActive()) {
                    presenterWeakReference.get().detach();
                    presenterWeakReference.clear();
                }
            }
        }

    }

    /**
     * desc: 带动画的关闭Activity
     */
    public void finishWithAnimation() {
        // The close animation is applied after finish so it plays for this exit.
        finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_open_exit);
    }

    public void openActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }


    public void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // A null bundle starts the target without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void openActivityAndFinish(Class<?> activity) {
        // Uses the context field, which holds this activity once onCreate has run.
        Intent intent = new Intent(context, activity);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    public void openActivityAndFinish(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * desc: startActivityForResult 带返回值的跳转activity
     *
     * @param requestCode 请求码 唯一
     */
    public void openActivityForResult(Class<?> activity, int requestCode) {
        // requestCode comes back in onActivityResult to tell apart which launch returned.
        Intent intent = new Intent(this, activity);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    /**
     * startActivityForResult 带返回值的跳转activity
     *
     * @param requestCode 请求码 唯一
     */
    public void openActivityForResult(Class<?> activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_close_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes with the animation and is not passed to the default handling; other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
