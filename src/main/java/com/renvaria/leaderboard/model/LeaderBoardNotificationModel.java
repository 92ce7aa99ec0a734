package com.renvaria.leaderboard.model;

import java.util.List;

/**
 * The badge-earned message LeaderBoardNotificationActivity gets as JSON in its "data" extra: the
 * title and message, the number of badges, the first badge's level, and the list of all the badges
 * earned (for the several-badges view).
 */
public class LeaderBoardNotificationModel {

    private String title;
    private String message;
    private int noOfBadges;
    private String badgeName;
    private String levelImageUrl;
    private String levelDescription;
    private List<LeaderBoardNotificationModel> badges;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getNoOfBadges() {
        return noOfBadges;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public String getLevelImageUrl() {
        return levelImageUrl;
    }

    public String getLevelDescription() {
        return levelDescription;
    }

    public List<LeaderBoardNotificationModel> getBadges() {
        return badges;
    }
}
