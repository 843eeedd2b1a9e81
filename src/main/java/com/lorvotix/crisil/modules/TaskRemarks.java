package com.lorvotix.crisil.modules;

import java.io.Serializable;

/**
 * One remark on a task, as stored in TASKSREMARKS. Sent between screens inside the
 * "TASKREMARK" list extra, so it is Serializable.
 */
public class TaskRemarks implements Serializable {

    private Integer taskremarkaid;
    private Integer taskaid;
    private String remark;
    private String stageaid;
    private String stage;
    private String addedon;
    private String vid;

    public Integer getTaskremarkaid() {
        return taskremarkaid;
    }

    public Integer getTaskaid() {
        return taskaid;
    }

    public String getRemark() {
        return remark;
    }

    public String getStageaid() {
        return stageaid;
    }

    public String getStage() {
        return stage;
    }

    public String getAddedon() {
        return addedon;
    }

    public String getVid() {
        return vid;
    }

    public void setTaskremarkaid(Integer taskremarkaid) {
        this.taskremarkaid = taskremarkaid;
    }

    public void setTaskaid(Integer taskaid) {
        this.taskaid = taskaid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStageaid(String stageaid) {
        this.stageaid = stageaid;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
