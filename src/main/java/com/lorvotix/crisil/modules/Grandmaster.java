/*
 * One checklist master entry with its images, signature entries and an attached Checklist, plus a
 * custom Gson deserializer. The deserializer first lets a plain Gson fill every field, then reads
 * the raw "status" value and clears the checklist when it equals INACTIVE, so only entries not
 * marked inactive keep a Checklist. The status rule applies only when this deserializer is
 * registered for Grandmaster; a plain Gson parse keeps whatever checklist it read.
 */
package com.lorvotix.crisil.modules;

import android.util.Log;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grandmaster {

    @SerializedName("chkmasterid")
    @Expose
    private String chkmasterid;
    @SerializedName("chkname")
    @Expose
    private String chkname;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * Boxed Integer, null when the key is absent.
     */
    @SerializedName("prechkmid")
    @Expose
    private Integer prechkmid;
    private Checklist checklist;
    @SerializedName("checklistimage")
    @Expose
    private List<Checklistimage> checklistimage = null;
    @SerializedName("checklistsign")
    @Expose
    private List<SignatureModule> signatureModules = null;
    @SerializedName("downloadstatus")
    @Expose
    private String downloadstatus;

    public Checklist getChecklist() {
        return checklist;
    }

    public List<Checklistimage> getChecklistimage() {
        return checklistimage;
    }

    public String getChkmasterid() {
        return chkmasterid;
    }

    public String getChkname() {
        return chkname;
    }

    public String getDownloadstatus() {
        return downloadstatus;
    }

    public Integer getPrechkmid() {
        return prechkmid;
    }

    public List<SignatureModule> getSignatureModules() {
        return signatureModules;
    }

    public String getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    public void setChecklistimage(List<Checklistimage> checklistimage) {
        this.checklistimage = checklistimage;
    }

    public void setChkmasterid(String chkmasterid) {
        this.chkmasterid = chkmasterid;
    }

    public void setChkname(String chkname) {
        this.chkname = chkname;
    }

    public void setDownloadstatus(String downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public void setPrechkmid(Integer prechkmid) {
        this.prechkmid = prechkmid;
    }

    public void setSignatureModules(List<SignatureModule> signatureModules) {
        this.signatureModules = signatureModules;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class DataStateDeserializer implements JsonDeserializer<Grandmaster> {
        @Override
        public Grandmaster deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A fresh Gson keeps this call from re-entering the same deserializer; adapters
            // registered on the calling Gson are not used for the nested types either.
            Grandmaster grandmaster = new Gson().fromJson(json, Grandmaster.class);
            JsonObject jsonObject = json.getAsJsonObject();
            // A missing "status" makes get return null and throws NullPointerException, and a JSON
            // null throws from getAsString. The match is case-sensitive: "inactive" or "Inactive"
            // takes the else branch and keeps the checklist.
            if (jsonObject.get("status").getAsString().equals("INACTIVE")) {
                // Logs the raw JsonElement, which prints with its JSON quotes, followed by a
                // suffix that tells the two branches apart.
                Log.d("QWERTYUIOP", jsonObject.get("status") + "11111");
                // Discards whatever checklist the plain parse produced, so inactive entries always
                // come back with a null checklist.
                grandmaster.setChecklist(null);
            }else{
                Log.d("QWERTYUIOP", jsonObject.get("status") + "22222");
                grandmaster.setChecklist(grandmaster.getChecklist());
            }
            return grandmaster;
        }
    }
}
