/*
 * Mirrors the nesting of the badge list answer: data holds the badges, and each badge holds its
 * levels. With private fields and only getters, the objects are filled when the answer is parsed
 * and then only read by callers.
 */
package com.renvaria.coveaccess.leaderboard.model;

import java.util.List;

/**
 * Every badge there is, with its levels.
 */
public class AllBadgesModel {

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
            private String badgeDescription;
            private String badgeImageUrl;
            private List<BadgeLevelsBean> badgeLevels;

            public String getBadgeName() {
                return badgeName;
            }

            public String getBadgeDescription() {
                return badgeDescription;
            }

            public String getBadgeImageUrl() {
                return badgeImageUrl;
            }

            public List<BadgeLevelsBean> getBadgeLevels() {
                return badgeLevels;
            }

            /**
             * A level's name, description and image. MyBadgesModel's levels extend this class and
             * add the level id and the date it was obtained, so code that reads these three values
             * works for both answers.
             */
            public static class BadgeLevelsBean {

                private String levelName;
                private String levelDescription;
                private String levelImageUrl;

                public String getLevelName() {
                    return levelName;
                }

                public String getLevelDescription() {
                    return levelDescription;
                }

                public String getLevelImageUrl() {
                    return levelImageUrl;
                }
            }
        }
    }
}
