/*
 * Stand-in for RongCloud's emoji helper (io.rong.imkit.emoticon.AndroidEmoji): an in-process
 * replacement; the stand-in draws no emoji images, so text comes back as it is.
 */
package io.rong.imkit.emoticon;

public class AndroidEmoji {

    public static CharSequence ensure(String input) {
        return input;
    }
}
