// Stand-in for AndFix's MethodReplace, which no registry serves: it only marks a method; nothing reads it.
package com.alipay.euler.andfix.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * This stub declares no Retention, so reflection cannot see it at run time, unlike AndFix's
 * annotation, which is read at run time.
 */
@Target(ElementType.METHOD)
public @interface MethodReplace {
    String clazz();

    String method();
}
