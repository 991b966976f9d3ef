/*
 * Stand-in for the desugar runtime class that Android's build tools inject into an APK (it is in no
 * published artifact). The code calls only printStackTrace, which prints the throwable as Java does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
