package com.gardetro.launcher;

/** Switches of the launcher shell. */
public final class ShellLauncher {

    private ShellLauncher() {
    }

    /**
     * Whether the lock screen watches the keyguard by polling besides the screen broadcasts. The
     * poller is a fallback for systems that withhold ACTION_USER_PRESENT; this build relies on the
     * broadcasts, so it is off.
     */
    public static final class FeatureSwitch {
        private static final boolean POLL_KEYGUARD = false;

        private FeatureSwitch() {
        }

        public static boolean isEnabled() {
            return POLL_KEYGUARD;
        }
    }
}
