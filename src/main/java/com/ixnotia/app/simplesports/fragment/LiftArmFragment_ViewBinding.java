/*
 * Connects LiftArmFragment's @BindView fields to the views of its inflated layout and clears them
 * again. The constructor looks each id up in source and assigns the cast view straight into the
 * fragment's package-private field. unbind sets the same fields back to null. Both lists must stay
 * in step with the annotated fields of LiftArmFragment: a view added there needs a lookup here and
 * a matching null assignment.
 */
package com.ixnotia.app.simplesports.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.app.R;
import com.ixnotia.app.common.view.GradientProgressBar;
import com.ixnotia.app.common.view.NumTextView;
import com.ixnotia.app.common.view.StateView;

public class LiftArmFragment_ViewBinding implements Unbinder {

    /**
     * The target of the binding; it becomes null once unbind has run, which is how a second unbind
     * is detected.
     */
    private LiftArmFragment fragment;

    @UiThread
    public LiftArmFragment_ViewBinding(LiftArmFragment fragment, View source){
        this.fragment=fragment;
        // findRequiredViewAsType fails with an exception when the id is missing from source or the
        // view is not of the given class. The quoted field text is used only to name the field in
        // that message.
        fragment.liftArmTodayGoal= Utils.findRequiredViewAsType(source,R.id.lift_arm_today_goal,"field 'liftArmTodayGoal'", NumTextView.class);
        fragment.liftArmFinishGroup= Utils.findRequiredViewAsType(source,R.id.lift_arm_finish_group,"field 'liftArmFinishGroup'", NumTextView.class);
        fragment.liftArmFinishTime= Utils.findRequiredViewAsType(source,R.id.lift_arm_finish_time,"field 'liftArmFinishTime'", NumTextView.class);
        fragment.liftArmGoalProgressBar= Utils.findRequiredViewAsType(source,R.id.lift_arm_goal_progress_bar,"field 'liftArmGoalProgressBar'", GradientProgressBar.class);
        fragment.liftArmGoalCount= Utils.findRequiredViewAsType(source, R.id.lift_arm_goal_count, "field 'liftArmGoalCount'", TextView.class);
        fragment.liftArmRewardExplain=Utils.findRequiredViewAsType(source,R.id.lift_arm_reward_explain,"field 'liftArmRewardExplain'", TextView.class);
        fragment.showLiftArmBenefits=Utils.findRequiredViewAsType(source,R.id.show_lift_arm_benefits,"field 'showLiftArmBenefits'", TextView.class);
        fragment.liftArmDemoImg=Utils.findRequiredViewAsType(source,R.id.lift_arm_demo_img,"field 'liftArmDemoImg'", ImageView.class);
        fragment.startLiftArmButton=Utils.findRequiredViewAsType(source,R.id.start_lift_arm_button,"field 'startLiftArmButton'", TextView.class);
        fragment.liftArmContentLayout=Utils.findRequiredViewAsType(source,R.id.lift_arm_content_layout,"field 'liftArmContentLayout'", LinearLayout.class);
        fragment.liftArmStateView=Utils.findRequiredViewAsType(source,R.id.lift_arm_state_view,"field 'liftArmStateView'", StateView.class);
        fragment.liftArmBottomActivityView=Utils.findRequiredViewAsType(source,R.id.lift_arm_bottom_activity_view,"field 'liftArmBottomActivityView'", RelativeLayout.class);
        fragment.liftArmActivitySummary=Utils.findRequiredViewAsType(source,R.id.lift_arm_activity_summary,"field 'liftArmActivitySummary'", TextView.class);
        fragment.liftArmActivityInfo=Utils.findRequiredViewAsType(source,R.id.lift_arm_activity_info,"field 'liftArmActivityInfo'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind(){

        LiftArmFragment target=fragment;
        // A second unbind finds the field already null and throws instead of passing silently.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the view fields, so the binding drops its own reference while the local
        // target still holds the fragment for the assignments below.
        this.fragment=null;

        // Nulling the view fields means the fragment no longer keeps those views reachable once
        // its view hierarchy is gone.
        target.liftArmTodayGoal=null;
        target.liftArmFinishGroup=null;
        target.liftArmFinishTime=null;
        target.liftArmGoalProgressBar=null;
        target.liftArmGoalCount=null;
        target.liftArmRewardExplain=null;
        target.showLiftArmBenefits=null;
        target.liftArmDemoImg=null;
        target.startLiftArmButton=null;
        target.liftArmContentLayout=null;
        target.liftArmStateView=null;
        target.liftArmBottomActivityView=null;
        target.liftArmActivitySummary=null;
        target.liftArmActivityInfo=null;
    }
}
