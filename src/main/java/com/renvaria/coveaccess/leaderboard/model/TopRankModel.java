/*
 * Wraps a DataBean whose topRanks list holds TopRanksBean entries, each with a rank, a user name
 * and a step count, all read through getters only.
 */
package com.renvaria.coveaccess.leaderboard.model;

import java.util.List;

/**
 * The leading users of one ranking (one period and area), best first.
 */
public class TopRankModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when absent; unlike RankHistoryModel's entries, these beans are not Serializable.
         */
        private List<TopRanksBean> topRanks;

        public List<TopRanksBean> getTopRanks() {
            return topRanks;
        }

        public static class TopRanksBean {

            private int rank;
            private String userName;
            private int steps;

            public int getRank() {
                return rank;
            }

            public String getUserName() {
                return userName;
            }

            public int getSteps() {
                return steps;
            }
        }
    }
}
