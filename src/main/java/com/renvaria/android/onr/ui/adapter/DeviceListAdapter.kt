/*
 * Lists Bluetooth devices by name and hardware address on top of BaseAdapter, and reports a tap on
 * a row to an ItemClickListerner as the row position. DeviceListViewHolder is an inner class so
 * each bound row can reach the adapter's listener.
 */
package com.renvaria.android.onr.ui.adapter

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renvaria.android.onr.R
import com.renvaria.android.onr.base.BaseAdapter
import com.renvaria.android.onr.base.BaseViewHolder

class DeviceListAdapter(
    context: Context,
    val itemClickListerner: ItemClickListerner
) : BaseAdapter<BluetoothDevice, DeviceListAdapter.DeviceListViewHolder>(context) {

    override fun getViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): DeviceListViewHolder {
        return DeviceListViewHolder(inflater!!.inflate(R.layout.device_list_item, parent, false))
    }

    /**
     * The three views are looked up once when the holder is built, so each bind only sets text and
     * the click handler.
     */
    inner class DeviceListViewHolder(itemView: View) : BaseViewHolder<BluetoothDevice>(itemView) {
        var deviceName: TextView
        var deviceMacAddress: TextView
        var baseLayout: LinearLayout

        init {
            deviceName = itemView.findViewById(R.id.device_name)
            deviceMacAddress = itemView.findViewById(R.id.device_mac_address)
            baseLayout = itemView.findViewById(R.id.baseLayout)

        }

        override fun onBindView(context: Context, data: BluetoothDevice, position: Int) {
            // BluetoothDevice.name can be null when the remote device's name is not known, which
            // leaves this TextView empty.
            deviceName.text = data!!.name
            deviceMacAddress.text = data!!.address
            baseLayout.setOnClickListener(View.OnClickListener {
                itemClickListerner.onItemClick(position)
            })
        }
    }


    interface ItemClickListerner {
        fun onItemClick(position: Int)
    }
}
