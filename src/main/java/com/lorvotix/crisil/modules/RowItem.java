/*
 * Holds a dates string set once by the constructor and a disabled flag that starts as false;
 * neither has a setter.
 */
package com.lorvotix.crisil.modules;

public class RowItem {
    private boolean disabled=false;
    private String dates;
    public RowItem(String dates){
        this.dates=dates;
        this.disabled = disabled;
    }

    public String getDates() {
        return dates;
    }

    public boolean getDisabled() {
        return disabled;
    }
}
