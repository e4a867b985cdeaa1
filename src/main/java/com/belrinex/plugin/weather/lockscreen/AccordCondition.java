package com.belrinex.plugin.weather.lockscreen;

/**
 * One condition a lock-screen pop must meet. A failed check names itself by its type code, which
 * is the reason reported for the pop that did not run.
 */
public abstract class AccordCondition {

    protected abstract boolean isSatisfied();

    protected abstract String getTypeCode();

    /**
     * Throws, with the type code as message, when the condition does not hold.
     */
    public void check() {
        if (!isSatisfied()) {
            throw new IllegalStateException(getTypeCode());
        }
    }
}
