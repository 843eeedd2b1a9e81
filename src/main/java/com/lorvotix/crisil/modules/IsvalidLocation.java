/*
 * Carries the result of a location check: whether the fix counts as valid, whether the stored
 * location time should be updated, and the previous and current timestamps as strings. It only
 * holds values and computes nothing.
 */
package com.lorvotix.crisil.modules;

public class IsvalidLocation {
    /**
     * Boolean fields default to false, so a fresh instance reports an invalid location and no time
     * update until set.
     */
    private boolean isValidLocation;
    private boolean updateLocationTime;
    private String previousLocationDateTime;
    private String currentLocationDateTime;

    public String getCurrentLocationDateTime() {
        return currentLocationDateTime;
    }

    public String getPreviousLocationDateTime() {
        return previousLocationDateTime;
    }

    public boolean isUpdateLocationTime() {
        return updateLocationTime;
    }

    public boolean isValidLocation() {
        return isValidLocation;
    }

    public void setCurrentLocationDateTime(String currentLocationDateTime) {
        this.currentLocationDateTime = currentLocationDateTime;
    }

    public void setPreviousLocationDateTime(String previousLocationDateTime) {
        this.previousLocationDateTime = previousLocationDateTime;
    }

    public void setUpdateLocationTime(boolean updateLocationTime) {
        this.updateLocationTime = updateLocationTime;
    }

    /**
     * The setter drops the "is" prefix but writes isValidLocation, pairing with the
     * isValidLocation() getter for bean-style access.
     */
    public void setValidLocation(boolean validLocation) {
        isValidLocation = validLocation;
    }
}
