package com.belrinex.plugin.weather.workmanager;

/**
 * A piece of work TaskScheduler runs every interval: the name (or tag) identifies it, the action
 * is what runs when its alarm goes off.
 */
public class Task {
    private String name;
    private long interval;
    private boolean repeat;
    private Runnable action;

    public Task setName(String name) {
        this.name = name;
        return this;
    }

    /** The tag is the task's name. */
    public Task setTag(String tag) {
        return setName(tag);
    }

    public Task setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public Task setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public Task setAction(Runnable action) {
        this.action = action;
        return this;
    }

    public String getName() {
        return name;
    }

    public long getInterval() {
        return interval;
    }

    /** Tasks wait one interval after their last run before they run again. */
    public boolean isRunImmediately() {
        return false;
    }

    /** Called when the task's alarm went off. */
    public void onComplete() {
        if (action != null) {
            action.run();
        }
    }
}
