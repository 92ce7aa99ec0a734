package com.renvaria.coveaccess.leaderboard.model;

import java.util.List;

/**
 * The badges the user has earned at least one level of; each lists all its levels, with the date
 * a level was obtained or null.
 */
public class MyBadgesModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BadgesBean> badges;

        public List<BadgesBean> getBadges() {
            return badges;
        }

        public static class BadgesBean {

            private String badgeName;
            private String badgeImageUrl;
            private List<BadgeLevelsBean> badgeLevels;

            public String getBadgeName() {
                return badgeName;
            }

            public String getBadgeImageUrl() {
                return badgeImageUrl;
            }

            public List<BadgeLevelsBean> getBadgeLevels() {
                return badgeLevels;
            }

            /** A level of the badge, with the day it was earned. */
            public static class BadgeLevelsBean extends AllBadgesModel.DataBean.BadgesBean.BadgeLevelsBean {

                private int levelId;
                /** ISO date-time the level was earned, e.g. "2020-03-05T00:00:00.000Z"; null if not yet. */
                private String obtainedDate;

                public int getLevelId() {
                    return levelId;
                }

                public String getObtainedDate() {
                    return obtainedDate;
                }
            }
        }
    }
}
