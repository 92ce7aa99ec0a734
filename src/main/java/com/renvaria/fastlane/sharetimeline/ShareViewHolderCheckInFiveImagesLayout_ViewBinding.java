/*
 * Finds each view the holder needs by id inside the item view, stores it in the matching holder
 * field, and clears those fields on unbind. The constructor has to run before the holder reads any
 * view field, and unbind works once per binding object.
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

public class ShareViewHolderCheckInFiveImagesLayout_ViewBinding implements Unbinder {
    private ShareViewHolderCheckInFiveImagesLayout target;

    /**
     * findRequiredViewAsType throws if the id is missing from source or the view is not of the
     * given class. The quoted field name is used in that error message.
     */
    @UiThread
    public ShareViewHolderCheckInFiveImagesLayout_ViewBinding(ShareViewHolderCheckInFiveImagesLayout target, View source) {
        this.target = target;

        target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
        target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
        target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
        target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
        target.imageView4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageView4'", ImageView.class);
        target.imageView5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'imageView5'", ImageView.class);
        // The root view is stored as a LinearLayout, so the layout's root_layout element must be
        // that type or a subclass of it.
        target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
        target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
        target.checkInAt = Utils.findRequiredViewAsType(source, R.id.checkin_at, "field 'checkInAt'", TextView.class);
    }

    /**
     * The target is copied to a local and this.target is nulled first, so a second call throws
     * IllegalStateException instead of clearing twice. The holder fields are then nulled so that
     * the holder no longer refers to its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareViewHolderCheckInFiveImagesLayout target = this.target;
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
        target.imageView5 = null;
        target.mRootLayot = null;
        target.mShareLayout = null;
        target.checkInAt = null;
    }
}
