/*
 * A constants holder of resource names for BasePage.getStateList to look up; it cannot be
 * instantiated.
 */
package com.allmodulelib.HelperLib;

/**
 * Names of the data the app ships: STATE_LIST is the string-array resource of "id|name" items.
 */
public final class HelperKeys {

    public static final String STATE_LIST = "state_list";

    private HelperKeys() {
    }
}
