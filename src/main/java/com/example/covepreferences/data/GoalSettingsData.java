package com.example.covepreferences.data;

/**
 * The user's daily goals; the step goal is 10000 until one is stored.
 */
public class GoalSettingsData {

    private int steps = 10000;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
