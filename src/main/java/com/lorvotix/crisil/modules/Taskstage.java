/*
 * Holds one stage entry mapped by Gson: the four fields use @SerializedName keys equal to their
 * names, and each accessor only reads or replaces its own field without checks, so null is
 * accepted.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Taskstage {

   @SerializedName("stage")
    @Expose
    private String stage;

    @SerializedName("stageaid")
    @Expose
    private Integer stageaid;

    /**
     * A new instance starts with "CRE"; Gson deserialization keeps that value unless the JSON
     * supplies a serverstatus key.
     */
    @SerializedName("serverstatus")
    @Expose
    private String serverstatus="CRE";

    @SerializedName("isclose")
    @Expose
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
