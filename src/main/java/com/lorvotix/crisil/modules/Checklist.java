/*
 * Holds the parsed "master" list of a checklist payload and supplies a Gson deserializer for it.
 * The deserializer builds the object with a fresh Gson instance and returns that result, so the
 * checklist's fields come only from that plain parse.
 */
package com.lorvotix.crisil.modules;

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

public class Checklist {

    @SerializedName("master")
    @Expose
    private List<Master> master = null;

    public List<Master> getMaster() {
        return master;
    }

    public void setMaster(List<Master> master) {
        this.master = master;
    }

    public static class DataStateDeserializer implements JsonDeserializer<Checklist> {
        @Override
        public Checklist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A new Gson instance is used instead of the context, so adapters registered on the
            // calling Gson are not applied here, and this deserializer is not re-entered for the
            // same object.
            Checklist checklist = new Gson().fromJson(json, Checklist.class);
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("data")) {
                JsonElement elem = jsonObject.get("data");
                if (elem != null && !elem.isJsonNull()) {
                    elem.isJsonObject();
                }
            }
            return checklist;
        }
    }
}
