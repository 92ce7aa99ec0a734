/*
 * Assigns each holder view field from the item view by id, and sets those fields back to null on
 * unbind. Construction must come before the holder reads its views, and unbind can be called only
 * once per binding object.
 */
package com.renvaria.fastlane.sharetimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ShareViewHolderCheckInFourImagesLayout_ViewBinding implements Unbinder {
    private ShareViewHolderCheckInFourImagesLayout target;

    /**
     * Each lookup throws if the id is not found in source or the view is not of the expected
     * class. The quoted field name appears in the error text.
     */
    @UiThread
    public ShareViewHolderCheckInFourImagesLayout_ViewBinding(ShareViewHolderCheckInFourImagesLayout target, View source) {
        this.target = target;

        target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
        target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
        target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
        target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageView4'", ImageView.class);
        target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
        // root_layout is cast to LinearLayout, so the layout must declare that element as a
        // LinearLayout or a subclass.
        target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'",LinearLayout.class);
        target.checkInAt = Utils.findRequiredViewAsType(source, R.id.checkin_at, "field 'checkInAt'", TextView.class);
    }

    /**
     * Nulling this.target before the field clears makes a repeated call fail with
     * IllegalStateException. Clearing the fields drops the holder's references to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareViewHolderCheckInFourImagesLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProfilePic = null;
        target.mCheckInLocality = null;
        target.mCheckInTimestamp = null;
        target.mCheckInVicinity = null;
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        target.imageView4 = null;
        target.mShareLayout = null;
        target.mRootLayot = null;
        target.checkInAt = null;

    }
}
