/*
 * Pairs a lead page name with a result page name as two plain strings behind getters and setters;
 * either stays null until it is set.
 */
package com.gardetro.network.model;

/** Which lead page follows which clean result page. */
public class CleanUpEndLeadPageBean {
    private String lead_page;
    private String result_page;

    public String getLead_page() {
        return lead_page;
    }

    public void setLead_page(String lead_page) {
        this.lead_page = lead_page;
    }

    public String getResult_page() {
        return result_page;
    }

    public void setResult_page(String result_page) {
        this.result_page = result_page;
    }
}
