package com.renvaria.coveaccess.leaderboard.model;

import java.io.Serializable;

/**
 * The user's latest daily rank in their locality (null when they have no steps yet) and their
 * best daily rank.
 */
public class MyRankModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Integer rank;
        private BestRankBean bestRank;

        public Integer getRank() {
            return rank;
        }

        public BestRankBean getBestRank() {
            return bestRank;
        }

        public static class BestRankBean implements Serializable {

            /** Id of the ranking the best rank was reached in; getTopRank takes it. */
            private int id;
            private int rank;
            private int totalUsers;
            private int steps;

            public int getId() {
                return id;
            }

            public int getRank() {
                return rank;
            }

            public int getTotalUsers() {
                return totalUsers;
            }

            public int getSteps() {
                return steps;
            }
        }
    }
}
