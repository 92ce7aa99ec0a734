/*
 * Shows a distance number that starts from an Int fragment argument and is later overwritten by
 * distance updates from the Otto event bus. newInstance stores the number in the arguments bundle,
 * onCreate copies it into value, and onViewCreated renders it. onViewCreated also makes the edit
 * control open a dialog that cannot be dismissed by back or by touching outside. Bus updates
 * arrive only between onResume and onPause.
 */
package com.renvaria.android.runtracking.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvaria.android.runtracking.EventBusManager
import com.renvaria.android.onr.event.InfoUpdateEvent
import com.renvaria.android.runtracking.R
import com.renvaria.android.runtracking.dialogs.FragmentDistance
import com.squareup.otto.Subscribe

class DistanceFragment : Fragment() {

    /**
     * This default of 5 stays in place when no arguments bundle is attached, for example when the
     * fragment is built with the plain constructor instead of newInstance.
     */
    private var value = 5

    companion object {

        const val VALUE = "value"

        /**
         * Arguments set here are kept when the system re-creates the fragment, so onCreate can
         * read the value again.
         */
        fun newInstance(value: Int): DistanceFragment {
            val fragment = DistanceFragment()
            val bundle = Bundle()
            bundle.putInt(VALUE, value)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            arguments!!.getInt(VALUE)
            value = arguments!!.getInt(VALUE)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_distance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.edit).setOnClickListener {
            FragmentDistance(activity!!, R.style.GenericDialog).apply {
                show()
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        // The two decimals are literal text, not number formatting, so a value of 12 displays as
        // "12.00".
        this.view!!.findViewById<TextView>(R.id.distance).text = "$value.00"
    }

    override fun onResume() {
        super.onResume()
        // This registration is paired with the unregister in onPause, so it stays balanced across
        // repeated pause and resume cycles.
        EventBusManager.instance.eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusManager.instance.eventBus.unregister(this)
    }

    @Subscribe
    fun onInfoUpdated(event: InfoUpdateEvent) {
        // Only distance updates change the text; any other update type falls through and is
        // ignored.
        when (event.name) {
            InfoUpdateEvent.UpdateType.DISTANCE -> {
                view!!.findViewById<TextView>(R.id.distance).text = "${event.value}.00"
            }
            else -> {}
        }
    }
}
