package com.guudjob.multioptica;

/** What Gradle's Android plugin would generate: the build's constants that the code reads. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.guudjob.multioptica";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = true;

    private BuildConfig() {
    }
}
