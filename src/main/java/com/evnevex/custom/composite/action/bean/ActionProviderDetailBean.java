/*
 * Serializable Gson holder of the provider id, city id and city name that ActionProviderDetail
 * passes on as navigation extras. The JSON keys are snake_case.
 */
package com.evnevex.custom.composite.action.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionProviderDetailBean implements Serializable {
    @SerializedName("provider_id")
    public String providerId;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("city_name")
    public String cityName;
}
