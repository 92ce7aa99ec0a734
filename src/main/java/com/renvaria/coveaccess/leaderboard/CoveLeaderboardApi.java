package com.renvaria.coveaccess.leaderboard;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.FilterType;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.leaderboard.model.RankType;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.prefs.PreferenceManager;
import com.renvaria.coveaccess.utils.CoveUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The leaderboard calls: badges, the user's badges and ranks, the top users of a ranking, and the
 * user's address that ranks are counted by. Each answer reaches the listener on the main thread.
 */
public class CoveLeaderboardApi {

    public static void getAllBadges(CoveApiListener<AllBadgesModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getAllBadges(CoveApi.getCustomHeaders()), listener);
    }

    public static void getMyBadges(CoveApiListener<MyBadgesModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getMyBadges(CoveApi.getCustomHeaders(), userId()), listener);
    }

    public static void getMyRank(CoveApiListener<MyRankModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getMyRank(CoveApi.getCustomHeaders(), userId()), listener);
    }

    /** The user's rank in each recent day, week or month, among the users of their area. */
    public static void getRankHistory(RankType rankType, FilterType filterType,
                                      CoveApiListener<RankHistoryModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getRankHistory(CoveApi.getCustomHeaders(), userId(), rankType, filterType), listener);
    }

    /** The leading users of the ranking with this id (a rank's or best rank's id). */
    public static void getTopRank(String rankId, CoveApiListener<TopRankModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().getTopRank(CoveApi.getCustomHeaders(), rankId), listener);
    }

    /** Saves the user's address; answers with the user's rank counted with it. */
    public static void saveUserLocation(RankHistoryModel.DataBean.RanksBean.UserLocationBean location,
                                        CoveApiListener<MyRankModel, CoveApiErrorModel> listener) {
        enqueue(CoveApi.getService().saveUserLocation(CoveApi.getCustomHeaders(), userId(), location), listener);
    }

    /** The signed-in user, whose badges and ranks these are. */
    private static String userId() {
        return PreferenceManager.getInstance().getUserId();
    }

    private static <T> void enqueue(Call<T> call, final CoveApiListener<T, CoveApiErrorModel> listener) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(new CoveApiErrorModel(CoveUtil.getErrorMessage(response.code()), response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onError(CoveUtil.buildErrorObject(t));
            }
        });
    }
}
