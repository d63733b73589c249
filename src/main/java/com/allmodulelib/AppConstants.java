/*
 * A constants holder with a single request code; its private constructor keeps it from being
 * created.
 */
package com.allmodulelib;

/**
 * Request codes shared by the screens.
 */
public final class AppConstants {

    public static final int REQUEST_ADD_RECIPIENT = 101;

    private AppConstants() {
    }
}
