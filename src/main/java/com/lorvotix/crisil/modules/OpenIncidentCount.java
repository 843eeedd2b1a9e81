package com.lorvotix.crisil.modules;

import annotations.Expose;
import annotations.SerialName;

public class OpenIncidentCount {
    /**
     * Boxed Integer, so it is null when no count was set; check before unboxing.
     */
    @Expose
    @SerialName("openincidentcount")
    private Integer openincidentcount;

    public Integer getOpenincidentcount() {
        return openincidentcount;
    }

    public void setOpenincidentcount(Integer openincidentcount) {
        this.openincidentcount = openincidentcount;
    }
}
