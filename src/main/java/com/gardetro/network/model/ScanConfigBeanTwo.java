/*
 * Holds the clean config as three lists of nested beans: forms pair a form type with a page type,
 * popups carry a storage threshold string and a period, and pushes carry a daily window, a
 * threshold, a top timing and a type. Each list is null until it is set, and nothing in this class
 * checks or parses the string values.
 */
package com.gardetro.network.model;

import java.util.List;

/** The clean config: result forms, storage popups and pushes. */
public class ScanConfigBeanTwo {
    private List<FormBean> form;
    private List<PopupBean> popup;
    private List<PushBean> push;

    public List<FormBean> getForm() {
        return form;
    }

    public void setForm(List<FormBean> form) {
        this.form = form;
    }

    public List<PopupBean> getPopup() {
        return popup;
    }

    public void setPopup(List<PopupBean> popup) {
        this.popup = popup;
    }

    public List<PushBean> getPush() {
        return push;
    }

    public void setPush(List<PushBean> push) {
        this.push = push;
    }

    /** Which result form a page uses. */
    public static class FormBean {
        private String form_type;
        private String page_type;

        public String getForm_type() {
            return form_type;
        }

        public void setForm_type(String form_type) {
            this.form_type = form_type;
        }

        public void setPage_type(String page_type) {
            this.page_type = page_type;
        }
    }

    /** Storage popup: "percent_megabytes" thresholds and the period in hours. */
    public static class PopupBean {
        /**
         * One string holding both thresholds joined by an underscore, percent first; this class
         * never splits or validates it.
         */
        private String internal_storage_config;
        private int period;

        public String getInternal_storage_config() {
            return internal_storage_config;
        }

        public void setInternal_storage_config(String internal_storage_config) {
            this.internal_storage_config = internal_storage_config;
        }

        public void setPeriod(int period) {
            this.period = period;
        }
    }

    /** A push: its daily window, threshold, top timing and type. */
    public static class PushBean {
        /**
         * The window's start and end are strings that nothing in this class compares or parses.
         */
        private String start;
        private String end;
        /**
         * Read as given; 0 when never set.
         */
        private int threshold;
        private String top_timing;
        private String type;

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

        public int getThreshold() {
            return threshold;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public String getTop_timing() {
            return top_timing;
        }

        public void setTop_timing(String top_timing) {
            this.top_timing = top_timing;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
