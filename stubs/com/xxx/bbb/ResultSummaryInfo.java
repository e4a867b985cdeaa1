/*
 * Stand-in for the clear engine's result summary (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb;

/** Totals of a scan in bytes: all junk found and the part selected for cleaning. */
public class ResultSummaryInfo {
    public long size;
    public long selectedSize;
    public int count;
    public int selectedCount;
}
