// Stand-in for GrowingIO's @Instrumented marker (GrowingIO SDK is not served by any registry).
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
