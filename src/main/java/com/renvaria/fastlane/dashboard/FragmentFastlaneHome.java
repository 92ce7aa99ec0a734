/*
 * Runs the timeline screen: a RecyclerView of entries fed by a presenter, swipe-to-delete on rows,
 * and a bobbing button that checks the user in at their current location. When the view is created
 * it binds the views and wires the presenter and adapter. It then calls loadFastlaneDataFromDB,
 * followed by getFastlaneDataFromServer for page 0, and the presenter reports results back through
 * onFastlaneDataReceived. The adapter calls onBottomReached when the last row binds, which
 * requests the next page. It calls onChangeCheckInLocation to open place selection, and the entry
 * that comes back is given to the presenter. Check-in asks for location permission when needed and
 * posts a UserCheckIn on the event bus.
 */
package com.renvaria.fastlane.dashboard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.android.runtracking.EventBusManager;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.fastlane.R;
import com.renvaria.fastlane.model.UserCheckIn;
import com.renvaria.fastlane.placeselection.ActivityTimeLinePlaceSelection;
import com.renvaria.utils.utility.AppUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.kitek.rvswipetodelete.SwipeToDeleteCallback;

public class FragmentFastlaneHome extends Fragment implements ContractFastlaneHomeFragment, ChangeLocationListner, OnBottomReachedListener {


    @BindView(R.id.recyclerview_timeline)
    RecyclerView mRecyclerViewTimeLine;
    @BindView(R.id.animated_image)
    ImageView animated_img;
    /**
     * Starts with an empty list; onFastlaneDataReceived swaps the real data in.
     */
    AdapterFastlaneHome adapterFastlaneHome;
    @BindView(R.id.checkin_current_loc)
    ImageView mImageViewCheckInCurrentLoc;
    /**
     * Stays visible until the first non-empty result arrives; nothing in this class shows it
     * again.
     */
    @BindView(R.id.fastlane_no_data)
    RelativeLayout layout_2;

    PresenterFastlaneHomeFragment presenterFastlaneHomeFragment;
    /**
     * Shared by the tap handler, the permission result and the check-in callback. It starts on a
     * tap and is cancelled once a check-in is posted or when permission is missing.
     */
    private Animation animation;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Page number sent to the server; starts at 0 and, when the list bottom is reached, moves to
     * the page after the last one that came back with entries.
     */
    private int index =0;



    public static FragmentFastlaneHome newInstance() {
        return new FragmentFastlaneHome();
    }

    public FragmentFastlaneHome() {

    }

    /**
     * Holds the last list received from the presenter. The same object goes to the presenter and
     * the adapter, so swipe deletions in the adapter also remove entries from it.
     */
    List<TimeLineData> timeLineDataListBean;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fastlane_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view below is touched, because the @BindView fields stay null
        // until then.
        ButterKnife.bind(this, view);


        // Moves the image from its rest position up by 10% of its own height and back, one second
        // each way, until cancelled.
        animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -0.1f);
        animation.setDuration(1000);  // animation duration
        animation.setRepeatCount(Animation.INFINITE);  // animation repeat count
        animation.setRepeatMode(Animation.REVERSE);   // bounce up and down
        animation.setInterpolator(new LinearInterpolator());

        presenterFastlaneHomeFragment = new PresenterFastlaneHomeFragment(this, getActivity(), this);

        // The adapter starts empty and gets this fragment as both its location-change listener and
        // its bottom-reached listener.
        adapterFastlaneHome = new AdapterFastlaneHome(new ArrayList<>(), getActivity(), this, this);
        mRecyclerViewTimeLine.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewTimeLine.setAdapter(adapterFastlaneHome);

        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getActivity()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // getAdapterPosition gives the row's current index in the adapter, which removeAt
                // uses to delete the entry locally and on the server.
                adapterFastlaneHome.removeAt(viewHolder.getAdapterPosition());
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewTimeLine);

        animated_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animated_img.startAnimation(animation);
                initFusedLocationApi(true);
            }
        });

        // Requests stored entries before the server's first page; index is still 0 at this point.
        presenterFastlaneHomeFragment.loadFastlaneDataFromDB();

        // This listener only calls the default; paging is driven by the adapter's bottom-reached
        // callback instead.
        mRecyclerViewTimeLine.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        presenterFastlaneHomeFragment.getFastlaneDataFromServer(index);

    }


    /**
     * Posts a UserCheckIn for the last known location; if neither location permission is granted
     * it requests fine location with code 121 and returns, and onRequestPermissionsResult checks in
     * once it is granted.
     */
    public void initFusedLocationApi(boolean isForeceCheckIn) {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Either grant is enough. Only when both are missing is the animation stopped before the
        // permission request.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            animation.cancel();
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 121);
            return;
        }
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            // Only a fix with an accuracy radius under 35 metres is used; a
                            // coarser fix shows a toast and posts nothing.
                            if (location.getAccuracy() < 35) {
                                UserCheckIn userCheckIn = new UserCheckIn();
                                userCheckIn.setDate(AppUtils.formatDate(new Date(), "yyyy-MM-dd"));
                                long timeStamp = System.currentTimeMillis();
                                // Drops the millisecond part but keeps the value in milliseconds;
                                // for example, 1234567 becomes 1234000.
                                long ms = timeStamp % 1000;
                                long seconds = timeStamp - ms;
                                userCheckIn.setTimeStamp(seconds);
                                userCheckIn.setLatitude(location.getLatitude());
                                userCheckIn.setLongitude(location.getLongitude());
                                // Both callers in this class pass true.
                                userCheckIn.setForceCheckIn(isForeceCheckIn);
                                // The check-in is posted one second later through a Handler on the
                                // current thread, and only then is the animation stopped. The
                                // button therefore keeps moving for at least that second.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBusManager.Companion.getInstance().getEventBus().post(userCheckIn);
                                        animation.cancel();
                                    }
                                }, 1000);
                            } else {
                                Toast.makeText(getContext(), "Fetching your current location...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Unable to fetch your location, please check if your location services are on.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    @Override
    public void onFastlaneDataReceived(List<TimeLineData> timeLineDataListBean) {
        // The same list object goes to the presenter and the adapter, and then the whole list is
        // redrawn. An empty list leaves the no-data view as it was.
        this.timeLineDataListBean = timeLineDataListBean;
        if (this.timeLineDataListBean.size() > 0) {
            layout_2.setVisibility(View.GONE);
        }
        presenterFastlaneHomeFragment.setTimeLIneData(timeLineDataListBean);
        adapterFastlaneHome.setTimeLineDataList(timeLineDataListBean);
        adapterFastlaneHome.notifyDataSetChanged();
    }

    @Override
    public void onChangeCheckInLocation(TimeLineData timeLineData, int position) {
        // The entry travels as a Serializable extra under "timelinedata". The position is not
        // used, and request code 101 is not checked when the result comes back.
        Intent intent = new Intent(getActivity(), ActivityTimeLinePlaceSelection.class);
        intent.putExtra("timelinedata", timeLineData);
        startActivityForResult(intent, 101);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked, so any result that carries a
        // "timelinedata" extra goes to the presenter.
        if (data != null && data.hasExtra("timelinedata")) {
            TimeLineData timeLineData = (TimeLineData) data.getExtras().getSerializable("timelinedata");
            presenterFastlaneHomeFragment.processData(timeLineData);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is the fine-location grant because that was the
        // only permission requested. The animation is restarted because it was cancelled before
        // the request.
        if (requestCode == 121 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            animated_img.startAnimation(animation);
            initFusedLocationApi(true);
        }
    }

    /**
     * The adapter calls this each time the last row is bound; the position is not used.
     */
    @Override
    public void onBottomReached(int position) {
        // Repeated binds of the last row ask for the same page, and none while a page is loading.
        index = presenterFastlaneHomeFragment.pagesLoaded;
        presenterFastlaneHomeFragment.getFastlaneDataFromServer(index);
    }
}
