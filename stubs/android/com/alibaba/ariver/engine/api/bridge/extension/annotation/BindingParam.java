// Stand-in for Ariver (the mPaaS mini-program engine; not served). Marks the parameter that receives one
// field of the call's params (the first of the names the call holds); a required field that the call
// lacks makes it fail as an invalid call, and a boolean the call lacks takes booleanDefault.
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    String[] value();

    boolean required() default false;

    boolean booleanDefault() default false;
}
