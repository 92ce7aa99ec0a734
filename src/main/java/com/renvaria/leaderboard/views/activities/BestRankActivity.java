/*
 * Shows the user's best rank, passed in the launching intent, and the list of top rankers for that
 * rank. onCreate finds the views, attaches a vertical LinearLayoutManager, reads a serialized
 * BestRankBean under the key "bestRank", and fills in the rank, total users and steps. It then
 * requests the top ranks by the bean's id. A non-empty result fills the list through
 * TopRankersAdapter; an empty result or an error shows the no-data text instead. The close icon
 * finishes the activity.
 */
package com.renvaria.leaderboard.views.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.leaderboard.model.TopRankModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.views.adapters.TopRankersAdapter;

public class BestRankActivity extends AppCompatActivity {

    RecyclerView mToppersRecyclerView;
    TextView mNoDataTv;

    TopRankersAdapter topRankersAdapter;
    RecyclerView.LayoutManager layoutManager;

    MyRankModel.DataBean.BestRankBean bestRankBean;

    TextView mBestRank;
    TextView mTotalUsers;
    TextView mSteps;
    ImageView mClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_rank);

        // The view fields stay null until initViews runs, so it must come before any use of them.
        initViews();

        layoutManager = new LinearLayoutManager(this);
        mToppersRecyclerView.setLayoutManager(layoutManager);

        // With no extras or no "bestRank" entry, the text views stay unset and no top-rank request
        // is made.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bestRankBean = (MyRankModel.DataBean.BestRankBean) bundle.getSerializable("bestRank");
            if (bestRankBean != null) {
                mBestRank.setText(String.valueOf(bestRankBean.getRank()));
                // Shown beside the rank as a fraction; for example, 500 total users gives the text
                // "/500".
                mTotalUsers.setText("/" + bestRankBean.getTotalUsers());
                // For example, 1200 steps gives the text "1200 steps".
                mSteps.setText(String.valueOf(bestRankBean.getSteps())+" steps");
                getTopRankers(String.valueOf(bestRankBean.getId()));
            }

        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Looks up every view the activity touches; the ids must exist in activity_best_rank.
     */
    private void initViews() {

        mToppersRecyclerView = findViewById(R.id.toppersRecyclerview);
        mNoDataTv = findViewById(R.id.no_data_tv);
        mBestRank =findViewById(R.id.myRank);
        mTotalUsers=findViewById(R.id.totalUsers);
        mSteps =findViewById(R.id.steps);
        mClose = findViewById(R.id.close);

    }

    /**
     * The rank id is sent as a string; the listener switches between the list and the no-data text
     * depending on the outcome.
     */
    private void getTopRankers(String rankId) {
        CoveLeaderboardApi.getTopRank(rankId, new CoveApiListener<TopRankModel, CoveApiErrorModel>() {
            @Override
            public void onSuccess(TopRankModel leaderBoardModelList) {

                // The list is shown only when data and topRanks are both non-null and topRanks has
                // at least one entry; every other case falls through to the no-data text.
                if(leaderBoardModelList.getData()!=null && leaderBoardModelList.getData().getTopRanks()!=null && leaderBoardModelList.getData().getTopRanks().size()>0){
                    mToppersRecyclerView.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                    // A fresh adapter is created for each successful response and replaces any
                    // earlier one on the RecyclerView.
                    topRankersAdapter = new TopRankersAdapter(BestRankActivity.this);
                    topRankersAdapter.setData(leaderBoardModelList.getData().getTopRanks());
                    mToppersRecyclerView.setAdapter(topRankersAdapter);
                }else {
                    mToppersRecyclerView.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(CoveApiErrorModel coveApiErrorModel) {

                // Concatenating with "" means a null message is shown as the text null rather than
                // passing null to makeText.
                Toast.makeText(BestRankActivity.this,coveApiErrorModel.getMsg()+"",Toast.LENGTH_SHORT).show();
                mToppersRecyclerView.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);

            }
        });
    }

}
