/*
 * One page of a tutorial walkthrough: an instruction text over its picture. newInstance packs both
 * into the arguments, so the page keeps them when the framework recreates it.
 */
package com.renvaria.android.onr.ui.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvaria.android.onr.R

open class TShirtInstructionsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tshirt_instructions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.description).text = arguments!!.getString(DESCRIPTION)
        view.findViewById<ImageView>(R.id.image).setImageResource(arguments!!.getInt(IMAGE))
    }

    companion object {
        const val DESCRIPTION = "description"
        const val IMAGE = "image"

        fun newInstance(description: String, drawable: Int) =
            TShirtInstructionsFragment().apply { arguments = pageArguments(description, drawable) }

        internal fun pageArguments(description: String, drawable: Int) = Bundle().apply {
            putString(DESCRIPTION, description)
            putInt(IMAGE, drawable)
        }
    }
}
