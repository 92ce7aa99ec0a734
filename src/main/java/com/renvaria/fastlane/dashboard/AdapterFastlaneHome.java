/*
 * Feeds a list of timeline entries into a RecyclerView. It maps each entry's type string to a
 * number, builds a card holder that matches that number and binds the entry into it.
 * getItemViewType is the only source of these numbers, and onCreateViewHolder and onBindViewHolder
 * both switch on them, so the three methods must stay in step. Binding the last row calls the
 * bottom-reached listener so the host can fetch more rows. removeAt deletes an entry from the
 * list, the local repository and the server. The list is held by reference, so any change to it
 * from outside must be followed by a notify call.
 */
package com.renvaria.fastlane.dashboard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.TimeLineManager;
import com.renvaria.coveaccess.timeline.model.DeleteTimeLineEnteryRes;
import com.renvaria.covedb.timeline.TimeLineData;
import com.renvaria.covedb.timeline.TimeLineDataType;
import com.renvaria.covedb.timeline.TimeLineRepository;
import com.renvaria.covedb.timeline.model.CheckIn;
import com.renvaria.fastlane.R;
import com.renvaria.utils.utility.AppUtils;

import java.util.List;

public class AdapterFastlaneHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the rows. The constructor and setter store the caller's reference, so the
     * caller and the adapter share one list object.
     */
    List<TimeLineData> timeLineDataList;
    /**
     * Used to inflate every card layout and to reach the timeline repository when a row is
     * deleted.
     */
    Context mContext;
    /**
     * Only the check-in holders receive this, so that they can report a request to change a
     * check-in's place.
     */
    ChangeLocationListner changeLocationListner;
    /**
     * Called from onBindViewHolder with no null check, so it must be non-null.
     */
    OnBottomReachedListener onBottomReachedListener;


    public AdapterFastlaneHome(List<TimeLineData> timeLineDataList, Context mContext, ChangeLocationListner changeLocationListner, OnBottomReachedListener onBottomReachedListener) {
        this.timeLineDataList = timeLineDataList;
        this.mContext = mContext;
        this.changeLocationListner = changeLocationListner;
        this.onBottomReachedListener = onBottomReachedListener;
    }

    /**
     * A check-in gets CHECKIN's ordinal plus its image count, capped at 5. The count comes from
     * the first non-empty list among photos, media list and predicted media, in that order. For
     * example, 7 photos give ordinal+5, no photos but 2 media items give ordinal+2, and none of
     * the three give the plain ordinal. Type strings are compared with each enum constant's
     * toString() ignoring case. The fixed numbers 15, 17, 18 and 19 must differ from every
     * ordinal-based value, or onCreateViewHolder would take an earlier branch.
     */
    @Override
    public int getItemViewType(int position) {
        TimeLineData timeLineData = timeLineDataList.get(position);
        if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.CHECKIN.toString())) {
            CheckIn checkInData = timeLineData.getCheckInData();
            if (!AppUtils.isEmpty(checkInData.getPhotoes())) {
                return TimeLineDataType.CHECKIN.ordinal() + (checkInData.getPhotoes().size() > 5 ? 5 : checkInData.getPhotoes().size());
            } else if (!AppUtils.isEmpty(checkInData.getMediaListBeanList())) {
                return TimeLineDataType.CHECKIN.ordinal() + (checkInData.getMediaListBeanList().size() > 5 ? 5 : checkInData.getMediaListBeanList().size());
            } else if (!AppUtils.isEmpty(checkInData.getPredictedMediaListBeans())) {
                return TimeLineDataType.CHECKIN.ordinal() + (checkInData.getPredictedMediaListBeans().size() > 5 ? 5 : checkInData.getPredictedMediaListBeans().size());
            } else {
                return TimeLineDataType.CHECKIN.ordinal();
            }
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.CHEER.toString())) {
            return 15;
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.FITNESS.toString())) {
            return TimeLineDataType.FITNESS.ordinal();
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.SLEEP.toString())) {
            return TimeLineDataType.SLEEP.ordinal();
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.BADGES.toString())) {
            return 17;
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.REMAINDER.toString())) {
            return 18;
        } else if (timeLineData.getTimeline_data_type().equalsIgnoreCase(TimeLineDataType.ACTIVITY_SESSION.toString())) {
            return 19;
        }
        // An unrecognised type falls back to the adapter default, which is 0.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch must match a value getItemViewType can return. The check-in branches choose
        // a layout sized for 0 to 5 images.
        if (viewType == TimeLineDataType.FITNESS.ordinal()) {
            return new ViewHolderFitness(LayoutInflater.from(mContext).inflate(R.layout.fastlane_card_fitness, parent, false), mContext);
        } else if (viewType == TimeLineDataType.SLEEP.ordinal()) {
            return new ViewHolderSleep(LayoutInflater.from(mContext).inflate(R.layout.fastlane_card_sleep, parent, false), mContext);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal()) {
            return new ViewHolderCheckInBasicLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_basic_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal() + 5) {
            return new ViewHolderCheckInFiveImagesLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_five_image_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal() + 4) {
            return new ViewHolderCheckInFourImagesLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_four_image_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal() + 3) {
            return new ViewHolderCheckInThreeImagesLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_three_image_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal() + 2) {
            return new ViewHolderCheckInTwoImagesLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_two_image_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == TimeLineDataType.CHECKIN.ordinal() + 1) {
            return new ViewHolderCheckInOneImagesLayout(LayoutInflater.from(mContext).inflate(R.layout.checkin_one_image_layout, parent, false), mContext, changeLocationListner);
        } else if (viewType == 15) {
            return new ViewHolderCheerLayout(LayoutInflater.from(mContext).inflate(R.layout.fastlane_card_cheer, parent, false), mContext);
        } else if (viewType == 17) {
            return new ViewHolderBadge(LayoutInflater.from(mContext).inflate(R.layout.timeline_badge_carditem, parent, false), mContext);
        } else if (viewType == 18) {
            return new ViewHolderRemainderCard(LayoutInflater.from(mContext).inflate(R.layout.fastlane_card_reminder_image, parent, false), mContext);
        } else if (viewType == 19) {
            return new ViewHolderRunSession(LayoutInflater.from(mContext).inflate(R.layout.activity_session_layout, parent, false), mContext);
        }

        return null;
    }

    /**
     * The view type is recomputed in each branch, and the holder is cast to the class
     * onCreateViewHolder built for the same number. A change to the mapping in one method must
     * therefore be copied into the other two. Only the check-in holders that show images also
     * receive the position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal()) {
            ((ViewHolderCheckInBasicLayout) holder).onBindView(timeLineDataList.get(position));
        } else if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal() + 1) {
            ((ViewHolderCheckInOneImagesLayout) holder).onBindView(timeLineDataList.get(position), position);
        } else if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal() + 2) {
            ((ViewHolderCheckInTwoImagesLayout) holder).onBindView(timeLineDataList.get(position), position);
        } else if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal() + 3) {
            ((ViewHolderCheckInThreeImagesLayout) holder).onBindView(timeLineDataList.get(position), position);
        } else if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal() + 4) {
            ((ViewHolderCheckInFourImagesLayout) holder).onBindView(timeLineDataList.get(position), position);
        } else if (getItemViewType(position) == TimeLineDataType.CHECKIN.ordinal() + 5) {
            ((ViewHolderCheckInFiveImagesLayout) holder).onBindView(timeLineDataList.get(position), position);
        } else if (getItemViewType(position) == TimeLineDataType.FITNESS.ordinal()) {
            ((ViewHolderFitness) holder).onBindView(timeLineDataList.get(position));
        } else if (getItemViewType(position) == TimeLineDataType.SLEEP.ordinal()) {
            ((ViewHolderSleep) holder).onBindView(timeLineDataList.get(position));
        } else if (getItemViewType(position) == 15) {
            ((ViewHolderCheerLayout) holder).onBindView(timeLineDataList.get(position));
        } else if (getItemViewType(position) == 17) {
            ((ViewHolderBadge) holder).onBindView(timeLineDataList.get(position));
        } else if (getItemViewType(position) == 18) {
            ((ViewHolderRemainderCard) holder).onBindView(timeLineDataList.get(position));

        } else if (getItemViewType(position) == 19) {
            ((ViewHolderRunSession) holder).onBindView(timeLineDataList.get(position));
        }


        // Binding the last row asks the host for more data. This runs on every bind of that row,
        // including rebinds after scrolling back or after notifyDataSetChanged.
        if (position == timeLineDataList.size() - 1) {
            onBottomReachedListener.onBottomReached(position);
        }

    }


    @Override
    public int getItemCount() {
        return timeLineDataList.size();
    }

    /**
     * Only swaps the reference; nothing is redrawn until the caller issues a notify call, as the
     * fragment does right after.
     */
    public void setTimeLineDataList(List<TimeLineData> timeLineDataList) {
        this.timeLineDataList = timeLineDataList;
    }

    /**
     * The entry is read before it is removed, because remove shifts later items down and the index
     * would then point at the next entry. The row is dropped from the list and animated out
     * straight away, without waiting for the server.
     */
    public void removeAt(int position) {
        removeTimeLineEntryFromServer(timeLineDataList.get(position));
        timeLineDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Deletes the local copy first, then asks the server to delete by logId. Both callbacks are
     * empty, so the server's answer does not change the list or the local store.
     */
    private void removeTimeLineEntryFromServer(TimeLineData timeLineData) {
        TimeLineRepository.getInstance(mContext).deleteTimeLineData(timeLineData);
        TimeLineManager.deleteTimeLineEntry(timeLineData.logId, new CoveApiListener<DeleteTimeLineEnteryRes, CoveApiErrorModel>() {
            @Override
            public void onSuccess(DeleteTimeLineEnteryRes response) {

            }

            @Override
            public void onError(CoveApiErrorModel error) {

            }
        });
    }
}
