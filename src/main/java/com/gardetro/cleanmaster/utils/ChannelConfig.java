/*
 * Fixes a global mode when the class loads; the third literal comparison matches, so mode is
 * always 1.
 */
package com.gardetro.cleanmaster.utils;

public class ChannelConfig {

    public static int mode;
    static {
        if("weatherwhole".equals("lazy") || "weatherwhole".equals("pocket") || "weatherwhole".equals("weatherwhole")) {
            mode = 1;
        }else {
            mode = 2;
        }
    }
}
