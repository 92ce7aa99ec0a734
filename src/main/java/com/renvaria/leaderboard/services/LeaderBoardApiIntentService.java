/*
 * Fetches leaderboard data in the background and caches each response as JSON through
 * LeaderBoardDataUtiils. Every non-null work intent starts three requests: all badges, the user's
 * badges, then the user's rank. Each request's success listener turns the response into JSON with
 * Gson and saves it. The user's badges listener also builds a map from level id to obtained date
 * for the obtained levels and saves that map as a separate JSON object. The requests are started
 * one after another, and nothing here makes a later one wait for an earlier one's result.
 */
package com.renvaria.leaderboard.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.AllBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.MyBadgesModel;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class LeaderBoardApiIntentService extends IntentService
{
    private String TAG = LeaderBoardApiIntentService.class.getSimpleName();

    public LeaderBoardApiIntentService()
    {
        // The name passed to IntentService is used to name its worker thread.
        super("LeaderBoardApiIntentService");
    }

    /**
     * Runs on the IntentService worker thread; the intent's contents are ignored and only its
     * presence triggers the fetch, since the platform can deliver a null intent when restarting
     * the service.
     */
    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent != null)
        {
            startApiCall();
        }
    }

    /**
     * Issues the three requests in a fixed order; each saves its own result, so one failing does
     * not stop the others from being cached.
     */
    private void startApiCall()
    {
        //1. get leader board ALl Badges
        fetchAllBadges();

        //2. get My Badges
        fetchMyBadges();

        //3. get My Rank
        getMyRankDetails();
    }


    private void fetchAllBadges()
    {
        CoveLeaderboardApi.getAllBadges(new CoveApiListener<AllBadgesModel, CoveApiErrorModel>()
        {
            @Override
            public void onSuccess(AllBadgesModel response)
            {

                Log.d(TAG, "fetched All Badges and saved");
                // The whole response is stored as a JSON string, and any earlier cached copy is
                // replaced by the save.
                LeaderBoardDataUtiils.saveAllBadges(LeaderBoardApiIntentService.this, new Gson().toJson(response));
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel)
            {

            }
        });
    }

    private void fetchMyBadges()
    {
        CoveLeaderboardApi.getMyBadges(new CoveApiListener<MyBadgesModel, CoveApiErrorModel>()
        {
            @Override
            public void onSuccess(MyBadgesModel response)
            {
                // Collects level id (as a string) to obtained date for every level that has a
                // date, across all badges.
                HashMap<String, String> badgeLevels = new HashMap<>();
                // The raw response is cached before the level walk, so the badges JSON is stored
                // even if the loop below throws.
                LeaderBoardDataUtiils.saveMyBadges(LeaderBoardApiIntentService.this, new Gson().toJson(response));
                Log.d(TAG, "fetched My Badges and saved");
                for (int i=0;i<response.getData().getBadges().size();i++){

                    if(response.getData().getBadges().get(i).getBadgeLevels().get(0).getObtainedDate()!=null){
                        String obtainedDate=response.getData().getBadges().get(i).getBadgeLevels().get(0).getObtainedDate().split("T")[0];
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        long ms= 0;
                        try {
                            Date mDate = sdf.parse(obtainedDate+" 23:59:59");
                            ms = mDate.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Visits every level of the current badge; levels with a null obtained date
                    // are left out of the map.
                    for (int j=0;j<response.getData().getBadges().get(i).getBadgeLevels().size();j++){
                        if(response.getData().getBadges().get(i).getBadgeLevels().get(j).getObtainedDate()!=null){

                            // Appending "" turns the level id into the map key; a level id seen
                            // twice keeps the later date. For example, a badge with levels 1, 2
                            // and 3 where only 1 and 2 are obtained adds keys "1" and "2".
                            badgeLevels.put(response.getData().getBadges().get(i).getBadgeLevels().get(j).getLevelId()+"",response.getData().getBadges().get(i).getBadgeLevels().get(j).getObtainedDate().toString());
                        }
                    }

                }
                // JSONObject built from the map gives a flat object of id-to-date strings; an
                // empty map saves as an empty object.
                JSONObject jsonObject = new JSONObject(badgeLevels);
                LeaderBoardDataUtiils.saveBadgeLevels(LeaderBoardApiIntentService.this,jsonObject.toString());
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel)
            {
                Log.d(TAG, "failed to fetch My Badges");
            }
        });
    }

    private void getMyRankDetails()
    {

        CoveLeaderboardApi.getMyRank(new CoveApiListener<MyRankModel, CoveApiErrorModel>()
        {
            @Override
            public void onSuccess(MyRankModel response)
            {

                Log.d(TAG, "fetched All Badges and saved");
                // Caches the rank response as JSON; LeaderBoardActivity later reads it back to
                // choose its fragment.
                LeaderBoardDataUtiils.saveMyRank(LeaderBoardApiIntentService.this, new Gson().toJson(response));
            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel)
            {

            }
        });
    }
}
