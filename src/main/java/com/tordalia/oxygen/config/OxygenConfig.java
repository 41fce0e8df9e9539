/*
 * Holds one process-wide flag as a static field that any code may read or set.
 */
package com.tordalia.oxygen.config;

public class OxygenConfig {
    public static boolean enabled;
}
