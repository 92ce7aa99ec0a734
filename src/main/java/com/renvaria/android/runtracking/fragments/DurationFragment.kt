/*
 * Shows a time value as two zero-padded numbers joined by a colon, split by sixty. The value
 * starts from an Int fragment argument and is replaced by duration updates from the Otto event
 * bus. The flow is the same as its distance counterpart: newInstance stores the number, onCreate
 * reads it, onViewCreated renders it and wires the edit control to a non-dismissable dialog.
 * Updates are received only between onResume and onPause.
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
import com.renvaria.android.runtracking.dialogs.FragmentDuration
import com.squareup.otto.Subscribe

class DurationFragment : Fragment() {

    /**
     * This default of 5 remains when no arguments bundle is present, and it renders as "00:05".
     */
    private var value = 5

    companion object {

        const val VALUE = "value"

        fun newInstance(value: Int): DurationFragment {
            val fragment = DurationFragment()
            val bundle = Bundle()
            bundle.putInt(VALUE, value)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_duration, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            arguments!!.getInt(VALUE)
            value = arguments!!.getInt(VALUE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.edit).setOnClickListener {
            FragmentDuration(activity!!, R.style.GenericDialog).apply {
                show()
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        // Integer division gives the first part and the remainder gives the second, so 125 shows
        // "02:05". %02d pads to at least two digits but does not cap the width, so 3600 shows
        // "60:00".
        this.view!!.findViewById<TextView>(R.id.distance).text =
            String.format("%02d", value / 60) + ":" + String.format("%02d", value % 60)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means the handler below runs only while
        // the fragment is resumed, which is after its view has been created.
        EventBusManager.instance.eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusManager.instance.eventBus.unregister(this)
    }

    @Subscribe
    fun onInfoUpdated(event: InfoUpdateEvent) {
        when (event.name) {
            InfoUpdateEvent.UpdateType.DURATION -> {
                // event.value is converted with toInt before it is split, then laid out the same
                // way as the initial text.
                view!!.findViewById<TextView>(R.id.distance).text =
                    String.format("%02d", event.value.toInt() / 60) +
                            ":" + String.format(
                        "%02d", event.value.toInt() % 60
                    )
            }
            else -> {}
        }
    }
}
