package com.garravex.mobile.action.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the event an {@link com.garravex.mobile.action.ActionBase} handles. The table of events
 * and handler classes is {@code com.garravex.mobile.action.auto.CCLXMapping$$Event}.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindEvent {
    String value();
}
