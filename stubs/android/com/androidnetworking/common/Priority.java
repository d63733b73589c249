// Stand-in for the Fast Android Networking library: request priority levels.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library's Priority also has IMMEDIATE, which this stub lacks.
     */
    LOW, MEDIUM, HIGH
}
