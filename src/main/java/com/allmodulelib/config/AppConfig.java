/*
 * init must run before any reader, otherwise readers see the defaults: an empty address and title,
 * icon 0, database version 1 and a null database name. SQLiteOpenHelper treats a null name as an
 * in-memory database.
 */
package com.allmodulelib.config;

/**
 * The one settings class of the shared module: service address, app title, the icon of the bottom
 * dialogs and the local database. The start fills it once from the app's settings.
 */
public final class AppConfig {

    private static String baseUrl = "";
    private static String appTitle = "";
    private static int dialogStyle;
    private static String databaseName;
    private static int databaseVersion = 1;

    private AppConfig() {
    }

    /**
     * Overwrites every field; calling it again replaces the earlier values for all later readers.
     */
    public static void init(String serviceUrl, String title, int dialogIcon, String dbName, int dbVersion) {
        baseUrl = serviceUrl;
        appTitle = title;
        dialogStyle = dialogIcon;
        databaseName = dbName;
        databaseVersion = dbVersion;
    }

    /**
     * Base address of the services, ending with "/", e.g. "http://127.0.0.1:8080/".
     */
    public static String getBaseUrl() {
        // The request listeners append "DMRService.asmx" straight to this value, which is why the
        // trailing slash is needed.
        return baseUrl;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    /**
     * Drawable resource id of the icon shown on the bottom dialogs.
     */
    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static String getDatabaseName() {
        return databaseName;
    }

    public static int getDatabaseVersion() {
        return databaseVersion;
    }
}
