package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getFieldConfig: the field config list, null when the key is absent.
 */
public class FieldConfigList {

    @SerializedName("fieldconfig")
    @Expose
    private List<FieldConfig> fieldConfig = null;

    public List<FieldConfig> getFieldConfig() {
        return fieldConfig;
    }
}
