/*
 * Holds the garbage_scan_popup part of a config answer, whose start and end times are plain
 * strings; the snake_case field names follow the keys of the data the bean is filled from.
 */
package com.gardetro.network.model;

/** When the automatic junk scan popup may show. */
public class AutoScanConfigBean {
    private GarbageScanPopupBean garbage_scan_popup;

    public GarbageScanPopupBean getGarbage_scan_popup() {
        return garbage_scan_popup;
    }

    public void setGarbage_scan_popup(GarbageScanPopupBean garbage_scan_popup) {
        this.garbage_scan_popup = garbage_scan_popup;
    }

    /** The daily window of the popup, "HH:mm:ss" to "HH:mm:ss". */
    public static class GarbageScanPopupBean {
        /**
         * Kept as text; nothing here parses or checks the format, so a null or malformed time
         * reaches whoever reads it.
         */
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
