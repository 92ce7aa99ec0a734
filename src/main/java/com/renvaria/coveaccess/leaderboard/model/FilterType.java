package com.renvaria.coveaccess.leaderboard.model;

/**
 * The area a rank is counted in: the users who share the user's locality, city, state or country.
 */
public enum FilterType {
    LOCALITY, CITY, STATE, COUNTRY
}
