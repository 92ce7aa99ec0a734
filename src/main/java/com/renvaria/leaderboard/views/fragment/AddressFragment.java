/*
 * Collects the user's locality, city, state and country and sends them to the server as a user
 * location. A tap on the save button runs saveAddress, which checks that all four fields are
 * filled before calling CoveLeaderboardApi. On success the returned rank is stored as JSON and the
 * location step is flagged done; only then is the host activity, which must implement
 * OnAddressSelectClick, told. Errors only show the server's message.
 */
package com.renvaria.leaderboard.views.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.leaderboard.CoveLeaderboardApi;
import com.renvaria.coveaccess.leaderboard.model.MyRankModel;
import com.renvaria.coveaccess.leaderboard.model.RankHistoryModel;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.leaderboard.R;
import com.renvaria.leaderboard.callbacks.OnAddressSelectClick;
import com.renvaria.leaderboard.utils.LeaderBoardDataUtiils;
import com.google.gson.Gson;

/**
 * The address step: the user's locality, city, state and country, which ranks are counted by.
 * Once the server has saved it, the rank it answers is cached, the step is marked done and the
 * host (an OnAddressSelectClick) is told.
 */
public class AddressFragment extends Fragment {

    /**
     * Bound in onCreateView; saveAddress reads them, so it relies on the view having been created.
     */
    EditText mLocality, mCity, mState, mCountry;

    public static AddressFragment getInstance() {
        return new AddressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        mLocality = view.findViewById(R.id.locality);
        mCity = view.findViewById(R.id.city);
        mState = view.findViewById(R.id.state);
        mCountry = view.findViewById(R.id.country);
        view.findViewById(R.id.saveAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        return view;
    }

    private void saveAddress() {
        // Each value is trimmed, so a field holding only spaces counts as empty and stops the save
        // with the address_incomplete toast.
        String locality = mLocality.getText().toString().trim();
        String city = mCity.getText().toString().trim();
        String state = mState.getText().toString().trim();
        String country = mCountry.getText().toString().trim();
        if (TextUtils.isEmpty(locality) || TextUtils.isEmpty(city) || TextUtils.isEmpty(state) || TextUtils.isEmpty(country)) {
            Toast.makeText(getActivity(), R.string.address_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        CoveLeaderboardApi.saveUserLocation(new RankHistoryModel.DataBean.RanksBean.UserLocationBean(locality, city, state, country),
                new CoveApiListener<MyRankModel, CoveApiErrorModel>() {
                    @Override
                    public void onSuccess(MyRankModel myRankModel) {
                        // If the fragment has been detached by the time the reply arrives,
                        // getActivity() is null and nothing is stored or reported.
                        if (getActivity() == null) {
                            return;
                        }
                        // Stored as JSON so that BadgesHomeFragment can read it back with
                        // getMyRank and rebuild the MyRankModel for its best-rank line. Both
                        // writes happen before the host is told, so whatever it shows next can
                        // already read them.
                        LeaderBoardDataUtiils.saveMyRank(getActivity(), new Gson().toJson(myRankModel));
                        LeaderBoardDataUtiils.saveLocationOnBoardingDone(getActivity(), true);
                        ((OnAddressSelectClick) getActivity()).onLocationSelect();
                    }

                    @Override
                    public void onError(CoveApiErrorModel coveApiErrorModel) {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), coveApiErrorModel.getMsg() + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
