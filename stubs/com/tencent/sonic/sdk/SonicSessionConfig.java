/*
 * Stand-in for Tencent VasSonic (not served by any registry): session options (none are used).
 */
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
