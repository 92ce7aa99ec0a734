/*
 * Room entity for the session table, with one row per session keyed by session_id. Each row holds
 * the session's identifiers, start, end and date text, target, summed totals, heart rate figures,
 * body measures and race and event links. Room maps every field to a column of the same name,
 * since no field carries a column annotation. The exertion list is the only non-scalar value; the
 * class does no checks or arithmetic of its own.
 */
package com.renvaria.covedb.activitysession;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * One run or walk session; its location, heart rate and activity rows refer to session_id. The
 * totals are boxed so a session that has not been summed yet keeps them null.
 */
@Entity(tableName = "session")
public class EntitySession {

    @NonNull
    @PrimaryKey
    String session_id;
    /**
     * A second identifier stored apart from session_id; it is not part of the key and the entity
     * declares no unique index, so several rows may share it or leave it null.
     */
    String fitnessSessionId;
    String sessionType;
    /**
     * Start, end and date are plain text columns, so any ordering or range query on them compares
     * strings and matches calendar order only if every writer uses one fixed format.
     */
    String sessionStartDate;
    String sessionEndDate;
    Integer target;
    String date;
    /**
     * Unboxing any of these boxed totals or heart rate fields into an int or double before it has
     * been set throws NullPointerException, so callers must null-check the getters' results.
     */
    Integer totalSteps;
    Double totalDistance;
    Integer totalDuration;
    Double totalCalories;
    Integer minHr;
    Integer maxHr;
    Integer avgHr;
    Integer avgPace;
    Integer restingHr;
    /**
     * The walk and run splits are stored independently of totalSteps, totalCalories and
     * totalDistance; nothing in this class adds them up, so whoever sets them keeps the splits and
     * the totals consistent.
     */
    Integer total_walk_steps;
    Integer total_run_steps;
    Double total_walk_calories;
    Double total_run_calories;
    Double total_walk_distance;
    Double total_run_distance;
    String session_base_unit;
    /**
     * Body measures and stride lengths are stored on the session row itself, so a saved session
     * keeps the values it was written with.
     */
    Integer weight;
    Integer height;
    Integer runningStrideLength;
    Integer walkingStrideLength;
    /**
     * Race and event links are optional text; leaving them null stores NULL in their columns.
     */
    String race_join_id;
    String event_id;
    // Stored as text through the list converter registered on the database.
    List<Double> exertionPer250m = new ArrayList<>();

    @NonNull
    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(@NonNull String session_id) {
        this.session_id = session_id;
    }

    public String getFitnessSessionId() {
        return fitnessSessionId;
    }

    public void setFitnessSessionId(String fitnessSessionId) {
        this.fitnessSessionId = fitnessSessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionStartDate() {
        return sessionStartDate;
    }

    public void setSessionStartDate(String sessionStartDate) {
        this.sessionStartDate = sessionStartDate;
    }

    public String getSessionEndDate() {
        return sessionEndDate;
    }

    public void setSessionEndDate(String sessionEndDate) {
        this.sessionEndDate = sessionEndDate;
    }

    public Integer getTarget() {
        return target;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(Integer totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Double getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(Double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public Integer getMinHr() {
        return minHr;
    }

    public void setMinHr(Integer minHr) {
        this.minHr = minHr;
    }

    public Integer getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(Integer maxHr) {
        this.maxHr = maxHr;
    }

    public Integer getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(Integer avgHr) {
        this.avgHr = avgHr;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getRestingHr() {
        return restingHr;
    }

    public void setRestingHr(Integer restingHr) {
        this.restingHr = restingHr;
    }

    public Integer getTotal_walk_steps() {
        return total_walk_steps;
    }

    public void setTotal_walk_steps(Integer total_walk_steps) {
        this.total_walk_steps = total_walk_steps;
    }

    public Integer getTotal_run_steps() {
        return total_run_steps;
    }

    public void setTotal_run_steps(Integer total_run_steps) {
        this.total_run_steps = total_run_steps;
    }

    public Double getTotal_walk_calories() {
        return total_walk_calories;
    }

    public void setTotal_walk_calories(Double total_walk_calories) {
        this.total_walk_calories = total_walk_calories;
    }

    public Double getTotal_run_calories() {
        return total_run_calories;
    }

    public void setTotal_run_calories(Double total_run_calories) {
        this.total_run_calories = total_run_calories;
    }

    public Double getTotal_walk_distance() {
        return total_walk_distance;
    }

    public void setTotal_walk_distance(Double total_walk_distance) {
        this.total_walk_distance = total_walk_distance;
    }

    public Double getTotal_run_distance() {
        return total_run_distance;
    }

    public void setTotal_run_distance(Double total_run_distance) {
        this.total_run_distance = total_run_distance;
    }

    public String getSession_base_unit() {
        return session_base_unit;
    }

    public void setSession_base_unit(String session_base_unit) {
        this.session_base_unit = session_base_unit;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getRunningStrideLength() {
        return runningStrideLength;
    }

    public void setRunningStrideLength(Integer runningStrideLength) {
        this.runningStrideLength = runningStrideLength;
    }

    public Integer getWalkingStrideLength() {
        return walkingStrideLength;
    }

    public void setWalkingStrideLength(Integer walkingStrideLength) {
        this.walkingStrideLength = walkingStrideLength;
    }

    public String getRace_join_id() {
        return race_join_id;
    }

    public void setRace_join_id(String race_join_id) {
        this.race_join_id = race_join_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this entity's exertion values.
     */
    public List<Double> getExertionPer250m() {
        return exertionPer250m;
    }

    /**
     * Replaces the list reference, including the default empty list; passing null leaves the field
     * null, and the getter will then return null instead of an empty list.
     */
    public void setExertionPer250m(List<Double> exertionPer250m) {
        this.exertionPer250m = exertionPer250m;
    }
}
