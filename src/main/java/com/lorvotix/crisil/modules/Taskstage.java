package com.lorvotix.crisil.modules;

import y3.Exposed;
import y3.MappedName;

public class Taskstage {

   @MappedName("stage")
    @Exposed
    private String stage;

    @MappedName("stageaid")
    @Exposed
    private Integer stageaid;

    @MappedName("serverstatus")
    @Exposed
    private String serverstatus="CRE";

    @MappedName("isclose")
    @Exposed
    private String isclose;

    public String getIsclose() {
        return isclose;
    }

    public void setIsclose(String isclose) {
        this.isclose = isclose;
    }

    public String getServerstatus() {
        return serverstatus;
    }

    public void setServerstatus(String serverstatus) {
        this.serverstatus = serverstatus;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public Integer getStageaid() {
        return stageaid;
    }

    public void setStageaid(Integer stageaid) {
        this.stageaid = stageaid;
    }
}
