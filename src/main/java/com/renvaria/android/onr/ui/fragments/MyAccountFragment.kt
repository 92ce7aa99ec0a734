package com.renvaria.android.onr.ui.fragments

/**
 * Bundle keys for this fragment's arguments; any other code that builds those arguments must use
 * the same strings.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
