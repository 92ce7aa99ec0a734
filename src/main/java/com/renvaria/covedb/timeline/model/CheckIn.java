/*
 * Mutable holder for one check-in card. It keeps a coordinate pair, locality and address strings,
 * and two matching groups of place fields, one for the picked place and one for the predicted
 * place, each with its own media list. Getters and setters pass values straight through with no
 * checks. A list handed to a setter is kept as the same object, not copied. The two doubles start
 * at 0.0 and every other field starts as null.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;
import java.util.List;

/**
 * Check-in card data, embedded in the timelinedata row: the place the user picked and the one
 * that was predicted for them, each with its photos. The lists are stored as JSON text.
 */
public class CheckIn implements Serializable {

    /**
     * latitude and longitude are primitives, so an unset position reads as 0.0, 0.0 rather than
     * null and cannot be told apart from a real point there.
     */
    double latitude;
    double longitude;
    String locality;
    String address;
    /**
     * place_id, placeName, placeVicivity and placeSelectedTime describe the picked place; the four
     * predicted fields below mirror them one for one.
     */
    String place_id;
    String placeName;
    String placeVicivity;
    /**
     * Times are kept as strings, so their format is whatever the writer supplied; nothing in this
     * class parses or orders them.
     */
    String placeSelectedTime;
    String predictedplace_id;
    String predictedplaceName;
    String predictedplaceVicivity;
    String predictedplaceSelectedTime;
    /**
     * photoes holds bare strings, while the two MediaListBean lists carry an id, a class, a URL
     * and priorityX per item for the picked and predicted places.
     */
    List<String> photoes;
    /**
     * mediaListBeanList belongs to the picked place and predictedMediaListBeans to the predicted
     * one; nothing keeps their lengths or contents related.
     */
    List<MediaListBean> mediaListBeanList;
    List<MediaListBean> predictedMediaListBeans;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceVicivity() {
        return placeVicivity;
    }

    public void setPlaceVicivity(String placeVicivity) {
        this.placeVicivity = placeVicivity;
    }

    public String getPlaceSelectedTime() {
        return placeSelectedTime;
    }

    public void setPlaceSelectedTime(String placeSelectedTime) {
        this.placeSelectedTime = placeSelectedTime;
    }

    public String getPredictedplace_id() {
        return predictedplace_id;
    }

    public void setPredictedplace_id(String predictedplace_id) {
        this.predictedplace_id = predictedplace_id;
    }

    public String getPredictedplaceName() {
        return predictedplaceName;
    }

    public void setPredictedplaceName(String predictedplaceName) {
        this.predictedplaceName = predictedplaceName;
    }

    public String getPredictedplaceVicivity() {
        return predictedplaceVicivity;
    }

    public void setPredictedplaceVicivity(String predictedplaceVicivity) {
        this.predictedplaceVicivity = predictedplaceVicivity;
    }

    public String getPredictedplaceSelectedTime() {
        return predictedplaceSelectedTime;
    }

    public void setPredictedplaceSelectedTime(String predictedplaceSelectedTime) {
        this.predictedplaceSelectedTime = predictedplaceSelectedTime;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getPhotoes() {
        return photoes;
    }

    public void setPhotoes(List<String> photoes) {
        this.photoes = photoes;
    }

    public List<MediaListBean> getMediaListBeanList() {
        return mediaListBeanList;
    }

    public void setMediaListBeanList(List<MediaListBean> mediaListBeanList) {
        this.mediaListBeanList = mediaListBeanList;
    }

    public List<MediaListBean> getPredictedMediaListBeans() {
        return predictedMediaListBeans;
    }

    public void setPredictedMediaListBeans(List<MediaListBean> predictedMediaListBeans) {
        this.predictedMediaListBeans = predictedMediaListBeans;
    }
}
