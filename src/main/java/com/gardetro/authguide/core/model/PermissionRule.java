package com.gardetro.authguide.core.model;

import java.util.Map;

/**
 * A rule for one ROM version: the status to report for some permission codes instead of their
 * default.
 */
public class PermissionRule {
    private final int romCode;
    private final Map<Integer, Integer> overrides;

    public PermissionRule(int romCode, Map<Integer, Integer> overrides) {
        this.romCode = romCode;
        this.overrides = overrides;
    }

    public int getRomCode() {
        return romCode;
    }

    public Map<Integer, Integer> getOverrides() {
        return overrides;
    }
}
