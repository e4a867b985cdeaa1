package com.belrinex.cleanmaster.plugin.clean.lifenews;

/**
 * State of the life news pages in this process: the open state (-1 once a page has been shown)
 * and how many times a page was opened from the lock screen.
 */
public class LifeNewsState {
    private static final LifeNewsState INSTANCE = new LifeNewsState();

    private int state;
    private int count;

    public static LifeNewsState getInstance() {
        return INSTANCE;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }
}
