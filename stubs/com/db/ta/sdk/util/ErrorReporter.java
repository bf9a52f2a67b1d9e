// Stand-in for the com.db.ta ad SDK's ErrorReporter: no ad server here, so it records nothing.
package com.db.ta.sdk.util;

public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(String message) {
    }
}
