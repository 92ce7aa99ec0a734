/*
 * Shows one onboarding page made of a title, a description and an image resource. newInstance
 * packs these into the arguments Bundle under TITLE, CONTENT and IMAGE. onCreate reads them back
 * into fields, and onViewCreated binds them to the layout. Because they travel in the arguments,
 * the page keeps its content when the framework recreates the fragment.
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

/**
 * A fragment representing a single step in the sequence.
 */
class GenericOnBoardingFragment : Fragment() {
    private lateinit var mTitle: String
    private lateinit var mContent: String
    private var mImage: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be built through newInstance. The title and content fields are
        // lateinit and are assigned only here, and onViewCreated reads them.
        if (arguments != null) {
            mTitle = arguments!!.getString(TITLE)
            mContent = arguments!!.getString(CONTENT)
            mImage = arguments!!.getInt(IMAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_generic_on_boarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = mTitle
        view.findViewById<TextView>(R.id.description).text = mContent
        // mImage is a drawable resource id taken directly from the arguments.
        view.findViewById<ImageView>(R.id.image).setImageResource(mImage)
    }

    companion object {
        const val TITLE = "title"
        const val CONTENT = "content"
        const val IMAGE = "image"

        /**
         * Builds the page with its values stored in arguments rather than in constructor
         * parameters, so the framework can recreate it.
         */
        fun newInstance(title: String, desc: String, resourceId: Int) =
            GenericOnBoardingFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(CONTENT, desc)
                    putInt(IMAGE, resourceId)
                }
            }
    }
}
