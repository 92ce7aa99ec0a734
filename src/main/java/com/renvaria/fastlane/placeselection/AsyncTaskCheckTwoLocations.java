/*
 * Checks off the UI thread whether two places lie within a radius. Each non-empty address is
 * geocoded to its first match, which replaces the LatLng passed in and supplies a locality. On an
 * IOException the error is logged and the given LatLng is kept. With both points known, the
 * spherical distance in meters is compared with the radius. The result, points, distance,
 * localities and destination text then go to the listener on the UI thread.
 */
package com.renvaria.fastlane.placeselection;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.renvaria.fastlane.FastLaneUtils;
import com.renvaria.utils.utility.AppUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.util.List;

public class AsyncTaskCheckTwoLocations extends AsyncTask<Void, Void, Boolean> {
    LatLng fromLatLng;
    LatLng toLatLng;
    String fromAddress, toAddress;
    /**
     * Compared directly with SphericalUtil's result, so it is in meters.
     */
    int distanceRAdius;
    Context mContext;
    CheckDistanceListner mCheckDistanceListner;

    /**
     * Stays 0.0 when either point is unknown, and that value still reaches the listener.
     */
    double actualDistance;
    String fromLocality;
    String toLocality;

    public AsyncTaskCheckTwoLocations(String fromAddress, String toAddress, int distanceRAdius, LatLng fromLatLng,
                                      LatLng toLatLng, Context mContext, CheckDistanceListner mCheckDistanceListner) {
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.distanceRAdius = distanceRAdius;
        this.fromLatLng = fromLatLng;
        this.toLatLng = toLatLng;
        this.mContext = mContext;
        this.mCheckDistanceListner = mCheckDistanceListner;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Geocoder codder = new Geocoder(mContext);
        List<Address> fromGeoresults;
        List<Address> toGeoresults;

        if (!AppUtils.isEmpty(fromAddress)) {
            try {
                // Asks for at most one match; this lookup blocks, which is why it runs in
                // doInBackground.
                fromGeoresults = codder.getFromLocationName(fromAddress, 1);
                if (!AppUtils.isEmpty(fromGeoresults)) {
                    Address fromAdd = fromGeoresults.get(0);
                    fromLatLng = new LatLng(fromAdd.getLatitude(), fromAdd.getLongitude());
                    String[] fromStrings = FastLaneUtils.getCompleteAddressString(fromLatLng.latitude, fromLatLng.longitude, mContext);
                    // Only the first string of the returned array is kept; the locality stays null
                    // if geocoding found no match.
                    fromLocality = fromStrings[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!AppUtils.isEmpty(toAddress)) {
            try {
                toGeoresults = codder.getFromLocationName(toAddress, 1);
                if (!AppUtils.isEmpty(toGeoresults)) {
                    Address toAdd = toGeoresults.get(0);
                    toLatLng = new LatLng(toAdd.getLatitude(), toAdd.getLongitude());
                    String[] toStrings = FastLaneUtils.getCompleteAddressString(toLatLng.latitude, toLatLng.longitude, mContext);
                    toLocality = toStrings[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fromLatLng != null && toLatLng != null) {
            actualDistance = SphericalUtil.computeDistanceBetween(fromLatLng, toLatLng);
            // The test is inclusive. With a radius of 5000, points 4200 m apart or exactly 5000 m
            // apart both yield true.
            if (actualDistance <= distanceRAdius) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        mCheckDistanceListner.onCheckDistanceBetweenLocationResult(fromLatLng, toLatLng, aBoolean, actualDistance,
                fromLocality, toLocality, toAddress);
    }
}
