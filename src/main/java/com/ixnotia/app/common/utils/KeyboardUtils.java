/*
 * Shows and hides the soft keyboard through InputMethodManager, at once or after a delay, and
 * tells whether a touch fell outside an EditText. Each delayed call starts a new java.util.Timer
 * thread: 200 ms for toggleKeyboardDelayed and 1000 ms for hideKeyboardDelayed.
 * isTouchOutsideEditText compares the event point with the field's bounds in window coordinates.
 */
package com.ixnotia.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    /**隐藏系统键盘*/
    public static void hideKeyboard(View ev){
        // A null view does nothing; the keyboard is hidden with the token of the view's
        // application window and no flags.
        if (ev != null) {
            InputMethodManager im = (InputMethodManager) ev.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);

            if (im.isActive()) {
                im.hideSoftInputFromWindow(ev.getApplicationWindowToken(), 0);
            } else {
                //隐藏系统键盘
                im.hideSoftInputFromWindow(ev.getApplicationWindowToken(), 0);
            }
        }
    }

    /**开启键盘*/
    public static void showKeyboard(View ev){
        if (ev != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, e.g. by
            // hideKeyboard.
            InputMethodManager im = (InputMethodManager) ev.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);

            //开启键盘
            im.showSoftInput(ev, InputMethodManager.SHOW_FORCED);
        }
    }

    /**从指定的窗口中隐藏键盘*/
    public static void hideKeyboardFromWindow(IBinder iBinder,Context context){
        // A null token does nothing. A keyboard opened with SHOW_FORCED, as showKeyboard opens it,
        // is hidden too.
        if (iBinder != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            //隐藏系统键盘
            im.hideSoftInputFromWindow(iBinder, 0);
        }
    }

    /**延迟开关键盘（不立即执行）
     * action 字符open表示开启键盘，其他表示关闭键盘
     */
    public static void toggleKeyboardDelayed(final EditText text,final String action) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) text.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // action must not be null; only the exact string "open" shows the keyboard, and
                // any other value hides it.
                if(action.equals("open")){
                    inputManager.showSoftInput(text, InputMethodManager.SHOW_FORCED);
                }else{
                    inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
                }
            }
        }, 200);
    }

    /**延迟隐藏键盘*/
    public static void hideKeyboardDelayed(final View ev){
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) ev.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // ev must not be null, as it is first read only when the timer fires.
                if (imm.isActive()) {//当前有焦点
                    imm.hideSoftInputFromWindow(ev.getApplicationWindowToken(), 0);//隐藏键盘
                }
            }
        }, 1000);
    }

    /**键盘是否激活*/
    public static boolean isKeyboardActive(EditText editText){
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**隐藏activity中打开的键盘*/
    public static void hideActivityKeyboard(Activity activity){
        // Without a focused view there is no window token to use, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if(view != null){
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**判定是否需要隐藏*/
    public static boolean isTouchOutsideEditText(View v, MotionEvent event){
        if(v != null && (v instanceof EditText)){
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: for a field at (100, 200) sized 300 by 50, a touch at x 250, y
            // 225 is inside and returns false, while x 100 on the left edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        // A null view or one that is not an EditText never asks to hide.
        return false;
    }
}
