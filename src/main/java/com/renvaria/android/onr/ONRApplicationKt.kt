/*
 * Top-level lazy aliases for the application's shared references. Each one reads its companion
 * value on first access and keeps that value from then on.
 */
package com.renvaria.android.onr

import com.renvaria.android.onr.utils.CoveLogs
import com.renvaria.android.onr.utils.ONRNavigator
import com.squareup.otto.Bus

val preference: Preference by lazy { ONRApplication.preference }

val coveLogs: CoveLogs by lazy { ONRApplication.log }

val navigator: ONRNavigator by lazy { ONRApplication.navigator }

val eventBus: Bus by lazy { ONRApplication.eventBus }
