package com.lorvotix.crisil.modules;

public class AttendanceSummary {

    private String diff;
    private String exp;
    private String guardrolename;
    private String held;
    private String siteaid;

    /**
     *
     * @return The diff
     */
    public String getDiff() {
        return diff;
    }

    /**
     *
     * @param diff The diff
     */
    public void setDiff(String diff) {
        this.diff = diff;
    }

    /**
     *
     * @return The exp
     */
    public String getExp() {
        return exp;
    }

    /**
     *
     * @param exp The exp
     */
    public void setExp(String exp) {
        this.exp = exp;
    }

    /**
     *
     * @return The guardrolename
     */
    public String getGuardrolename() {
        return guardrolename;
    }

    /**
     *
     * @param guardrolename The guardrolename
     */
    public void setGuardrolename(String guardrolename) {
        this.guardrolename = guardrolename;
    }

    /**
     *
     * @return The held
     */
    public String getHeld() {
        return held;
    }

    /**
     *
     * @param held The held
     */
    public void setHeld(String held) {
        this.held = held;
    }

    /**
     *
     * @return The siteaid
     */
    public String getSiteaid() {
        return siteaid;
    }

    /**
     *
     * @param siteaid The siteaid
     */
    public void setSiteaid(String siteaid) {
        this.siteaid = siteaid;
    }

}
