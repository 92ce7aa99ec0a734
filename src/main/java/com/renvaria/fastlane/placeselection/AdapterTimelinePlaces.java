/*
 * Shows place autocomplete predictions as rows of primary text over full text and tints the last
 * tapped row. pos holds the selected index. A tap reports the index to the listener, stores it in
 * pos and redraws every row, so only that row is tinted. The list is kept by reference, and
 * changes to it appear after the next notify call.
 */
package com.renvaria.fastlane.placeselection;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvaria.fastlane.R;
import com.google.android.gms.location.places.AutocompletePrediction;

import java.util.List;

public class AdapterTimelinePlaces extends RecyclerView.Adapter<AdapterTimelinePlaces.PlacesViewHolder> {
    List<AutocompletePrediction> placesBeen;
    Context mContext;
    PlaceSelectListener mPlaceSelectListener;
    /**
     * Starts at -1, which matches no position, so no row is tinted until the first tap.
     */
    int pos = -1;
    View mPrevView;

    public AdapterTimelinePlaces(Context context, List<AutocompletePrediction> placesBeen, PlaceSelectListener placeSelectListener) {
        this.mContext = context;
        this.placesBeen = placesBeen;
        mPlaceSelectListener = placeSelectListener;
    }

    @Override
    public PlacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_place_item_layout, parent, false);
        return new PlacesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlacesViewHolder holder, final int position) {
        // A null style returns the text with no match highlighting applied.
        holder.mPlaceNameTextView.setText(placesBeen.get(position).getPrimaryText(null));
        holder.mPlaceAddressTextView.setText(placesBeen.get(position).getFullText(null));
        // Both branches set a background because recycled row views keep their old color. With pos
        // 2, row 2 is tinted and rows 0, 1 and 3 are reset to white.
        if (position == pos) {
            holder.itemView.setBackgroundColor(Color.parseColor("#55DE2A38"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlaceSelectListener.onTimePlaceSelected(position);
                pos = position;
                // A full refresh rebinds every row, so the previously tinted row goes back to
                // white.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return placesBeen.size();
    }

    public class PlacesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.place_name)
        TextView mPlaceNameTextView;
        @BindView(R.id.place_address)
        TextView mPlaceAddressTextView;

        public PlacesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
