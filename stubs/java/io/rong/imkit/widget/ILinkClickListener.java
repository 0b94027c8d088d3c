/*
 * Stand-in for RongCloud's link click listener (io.rong.imkit.widget.ILinkClickListener): an
 * in-process replacement; told of a tapped link by LinkTextViewMovementMethod.
 */
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** Returns true when the link was handled. */
    boolean onLinkClick(String link);
}
