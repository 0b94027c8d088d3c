/*
 * Stand-in for RongCloud's message template annotation (io.rong.imkit.model.ProviderTag): an
 * in-process replacement; names the message content class an item provider draws.
 * showReadState is accepted; the stand-in shows no read receipts.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<?> messageContent();

    boolean showReadState() default false;
}
