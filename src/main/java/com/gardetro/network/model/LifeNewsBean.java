/*
 * Carries the life news settings as plain fields behind getters and setters; the times stay
 * strings and the counts ints, with no checking here.
 */
package com.gardetro.network.model;

/** The life news switch: on/off, the daily window and the most shows. */
public class LifeNewsBean {
    private String start;
    private String end;
    /**
     * An int, so it reads 0 when never set.
     */
    private int show_max;
    private int is_off;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getShow_max() {
        return show_max;
    }

    public void setShow_max(int show_max) {
        this.show_max = show_max;
    }

    public int getIs_off() {
        return is_off;
    }

    public void setIs_off(int is_off) {
        this.is_off = is_off;
    }
}
