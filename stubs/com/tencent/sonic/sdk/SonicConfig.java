/*
 * Stand-in for Tencent VasSonic (not served by any registry): engine options (none are used).
 */
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
