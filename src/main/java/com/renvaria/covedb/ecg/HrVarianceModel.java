/*
 * Holds one per-date summary row from the DAO's grouped query, filled by column name through its
 * setters.
 */
package com.renvaria.covedb.ecg;

public class HrVarianceModel {
    String date;
    double varianceSum;
    /**
     * Counts only the non-null variance values for that date.
     */
    int totalValue;
    /**
     * Stored as an int, so the SQL average arrives with its fraction dropped.
     */
    int averageValue;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getVarianceSum() {
        return varianceSum;
    }

    public void setVarianceSum(double varianceSum) {
        this.varianceSum = varianceSum;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(int totalValue) {
        this.totalValue = totalValue;
    }

    public int getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(int averageValue) {
        this.averageValue = averageValue;
    }
}
