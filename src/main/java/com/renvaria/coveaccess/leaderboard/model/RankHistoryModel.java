/*
 * Holds a user's rank history as nested beans: RankHistoryModel wraps a DataBean, whose list of
 * RanksBean entries each carry a rank, a step count, a user total and a period start, plus the
 * area as a UserLocationBean. Nothing here computes or sorts anything. Every field is read through
 * a getter and none has a setter, so values come only from whatever builds the object, or from
 * UserLocationBean's constructor.
 */
package com.renvaria.coveaccess.leaderboard.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's rank in each recent period of one rank type and area, newest first.
 */
public class RankHistoryModel {

    /**
     * Null until filled, so callers reaching getData().getRanks() must check both levels.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RanksBean> ranks;

        public List<RanksBean> getRanks() {
            return ranks;
        }

        /**
         * Serializable so one entry can be passed whole; its userLocation field's type is
         * Serializable too, which Java serialization needs, or writeObject throws
         * NotSerializableException.
         */
        public static class RanksBean implements Serializable {

            /** Id of the ranking (period and area) this rank belongs to; getTopRank takes it. */
            private int id;
            private int rank;
            private int steps;
            /**
             * Size of the field the rank was counted in; for example, rank 3 with totalUsers 120
             * places the user third of 120.
             */
            private int totalUsers;
            /** First day of the period, yyyy-MM-dd. */
            private String rankDate;
            private UserLocationBean userLocation;

            public int getId() {
                return id;
            }

            public int getRank() {
                return rank;
            }

            public int getSteps() {
                return steps;
            }

            public int getTotalUsers() {
                return totalUsers;
            }

            public String getRankDate() {
                return rankDate;
            }

            public UserLocationBean getUserLocation() {
                return userLocation;
            }

            /**
             * The address the user picked; also the body that saves it.
             */
            public static class UserLocationBean implements Serializable {

                private String locality;
                private String city;
                private String administrativeArea;
                private String country;

                /**
                 * Nothing checks any part, so each may be null.
                 */
                public UserLocationBean(String locality, String city, String administrativeArea, String country) {
                    this.locality = locality;
                    this.city = city;
                    this.administrativeArea = administrativeArea;
                    this.country = country;
                }

                public String getLocality() {
                    return locality;
                }

                public String getCity() {
                    return city;
                }

                public String getAdministrativeArea() {
                    return administrativeArea;
                }

                public String getCountry() {
                    return country;
                }
            }
        }
    }
}
