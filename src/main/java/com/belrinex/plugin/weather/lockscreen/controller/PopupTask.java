package com.belrinex.plugin.weather.lockscreen.controller;

import com.belrinex.plugin.weather.lockscreen.AccordCondition;
import com.belrinex.plugin.weather.lockscreen.LockDataManager;
import com.belrinex.plugin.weather.lockscreen.LockScreenManager;
import com.belrinex.plugin.weather.lockscreen.ReportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A lock-screen pop that may run only when all of its conditions pass. The first failing
 * condition stops the check and its type code is reported as the reason.
 */
public class PopupTask extends LockDataManager {

    protected final List<AccordCondition> conditions = new ArrayList<>();
    private final String name;
    private String lockType;
    private int priority;

    public PopupTask(String name) {
        this.name = name;
        this.lockType = name;
    }

    /**
     * Adds the conditions to the ones this pop already has.
     */
    public void setControllers(List<AccordCondition> controllers) {
        conditions.addAll(controllers);
    }

    protected boolean runAllChecks() {
        for (AccordCondition condition : conditions) {
            try {
                condition.check();
            } catch (Exception e) {
                ReportHelper.reportPopFailed(getName(), e.getMessage());
                return false;
            }
        }
        return true;
    }

    protected String getName() {
        return name;
    }

    @Override
    protected boolean isOverrideEnabled() {
        return runAllChecks();
    }

    @Override
    protected String getLockType() {
        return lockType;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * Builds the config-driven pop of one pop type ("1" on unlock, "2" on screen-on): when its
     * conditions pass, LockScreenManager shows the next stored config entry.
     */
    public static class PopStrategyBuilder {
        private final PopupTask task;

        public PopStrategyBuilder(String popType) {
            task = new PopupTask(popType) {
                @Override
                protected boolean isOverrideEnabled() {
                    if (!runAllChecks()) {
                        return false;
                    }
                    LockScreenManager.getInstance().launchPopup(getName());
                    return true;
                }
            };
        }

        public PopStrategyBuilder setPriority(int priority) {
            task.priority = priority;
            return this;
        }

        public PopStrategyBuilder setLockType(String lockType) {
            task.lockType = lockType;
            return this;
        }

        public PopStrategyBuilder setConditions(List<AccordCondition> conditions) {
            task.setControllers(conditions);
            return this;
        }

        public PopupTask build() {
            return task;
        }
    }
}
