package com.renvaria.coveaccess.fitness.config.models.requestmodel;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's body measures the server counts distance and calories with: height and stride length
 * in centimetres, weight in kilograms, each as the number's text (e.g. "170").
 */
public class FitnessConfigRequest extends CoveApiRequestBaseModel {

    @SerializedName("height")
    @Expose
    public String height;

    @SerializedName("weight")
    @Expose
    public String weight;

    @SerializedName("strideLength")
    @Expose
    public String strideLength;

    public FitnessConfigRequest(String height, String weight, String strideLength) {
        this.height = height;
        this.weight = weight;
        this.strideLength = strideLength;
    }
}
