package com.renvaria.covedb.activitysession.model;

/**
 * One day's session totals as summed by SessionDAO.getTotalSessionDataFor; the column aliases of
 * that query name these fields.
 */
public class TotalSessionData {
    public int distance;
    public double calories;
    public int duration;
    public String date;
}
