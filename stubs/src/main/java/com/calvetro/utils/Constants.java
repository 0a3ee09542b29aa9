/* Stand-in for the host's shared constants. */
package com.calvetro.utils;

public class Constants {
    public static String MODULE_ID;
}
