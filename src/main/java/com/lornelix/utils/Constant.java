package com.lornelix.utils;

/**
 * Shared keys and flags. isBack is static, so it outlives any single screen.
 */
public class Constant {

    /** Intent extra: true when the grid was opened from a push notification. */
    public static final String FROM_NOTIFICATION = "from_notification";

    /** Set when the user leaves the grid with back. */
    public static boolean isBack = false;
}
