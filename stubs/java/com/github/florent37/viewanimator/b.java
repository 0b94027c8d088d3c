/* Stand-in for florent37 ViewAnimator's animation listeners (called here under the obfuscated name
 * com.github.florent37.viewanimator.b): b_2 hears the end of an animation. */
package com.github.florent37.viewanimator;

public interface b {

    /**
     * Called once the animation has stopped.
     */
    interface b_2 {
        void a();
    }
}
