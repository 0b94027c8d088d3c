/* Stand-in for florent37 ViewAnimator's animation listeners (com.github.florent37.viewanimator.AnimationListener):
 * Stop hears the end of an animation. */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    /**
     * Called once the animation has stopped.
     */
    interface Stop {
        void onStop();
    }
}
