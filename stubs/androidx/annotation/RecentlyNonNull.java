/*
 * Stand-in: the Android SDK's compile-time android.jar carries this annotation; no served
 * artifact does (android-all, the run-time jar, leaves it out).
 */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null (an annotation for tools only). */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
