/*
 * Collects the parameters of one analytics event as string key-value pairs and turns them into an
 * Android Bundle. Each setter stores one value in a shared map and returns the same instance, so
 * calls can be chained. The key is a FirebaseEventParams constant's textValue(), except in
 * setKeyAndValue, which takes a raw key. The event name is held apart from the map, is not put
 * into the bundle, and is read back through getEventName. toBundle reads the map at the moment it
 * is called, so setters called afterward do not change a bundle already built.
 */
package com.renvaria.android.onr.firebaseanalytics

import android.os.Bundle

class FirebaseLog {
    /**
     * Stays null until setEventName is called; toBundle never reads it.
     */
    private var eventName: FirebaseEventParams.EventName? = null
    /**
     * Keyed by parameter name, so setting the same key twice keeps only the later value. HashMap
     * iteration order is unspecified, which makes the bundle's insertion order unspecified too.
     */
    private val data = HashMap<String, String?>()

    fun getEventName(): FirebaseEventParams.EventName? {
        return eventName
    }

    /**
     * Returning this allows chaining, e.g.
     * FirebaseLog().setEventName(name).setScreenName(screen).toBundle().
     */
    fun setEventName(eventName: FirebaseEventParams.EventName): FirebaseLog {
        this.eventName = eventName
        return this
    }

    fun setPreviousScreenName(previousScreenName: FirebaseEventParams.ScreenName): FirebaseLog {
        data[FirebaseEventParams.Key.PREVIOUS_SCREEN_NAME.textValue()] =
            previousScreenName.textValue()
        return this
    }

    fun setDescription(description: FirebaseEventParams.Description): FirebaseLog {
        data[FirebaseEventParams.Key.DESCRIPTION.textValue()] =
            description.textValue()
        return this
    }

    /**
     * Writes to the same DESCRIPTION key as the enum overload above and setFitGoalAchieved, so
     * whichever of the three runs last sets the value.
     */
    fun setDescription(description: String): FirebaseLog {
        data[FirebaseEventParams.Key.DESCRIPTION.textValue()] = description
        return this
    }

    fun setFitGoalAchieved(goal: String): FirebaseLog {
        data[FirebaseEventParams.Key.DESCRIPTION.textValue()] = goal
        return this
    }

    fun setBandAction(bandAction: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_BAND_ACTION.textValue()] = bandAction
        return this
    }

    fun setCustomerId(cId: String): FirebaseLog {
        data[FirebaseEventParams.Key.CUSTOMER_ID.textValue()] = cId
        return this
    }
    fun setNewSerialNumber(name: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_NEW_SERIAL_NUMBER.textValue()] = name
        return this
    }
    fun setNewModelNumber(modelNumber: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_NEW_MODEL_NUMBER.textValue()] = modelNumber
        return this
    }
    fun setNewCustomerId(cId: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_NEW_CUSTOMER_ID.textValue()] = cId
        return this
    }

    fun setParentScreenName(parentScreenName: FirebaseEventParams.ScreenName): FirebaseLog {
        data[FirebaseEventParams.Key.PARENT_SCREEN_NAME.textValue()] =
            parentScreenName.textValue()
        return this
    }

    fun setScreenName(screenName: FirebaseEventParams.ScreenName): FirebaseLog {
        data[FirebaseEventParams.Key.SCREEN_NAME.textValue()] =
            screenName.textValue()
        return this
    }

    /**
     * Shares the SCREEN_NAME key with the enum overload, so the last call wins.
     */
    fun setScreenName(screenName: String): FirebaseLog {
        data[FirebaseEventParams.Key.SCREEN_NAME.textValue()] = screenName
        return this
    }

    fun setYAxisValue(value: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_GRAPH_Y_AXIS_VALUE.textValue()] = value
        return this
    }

    fun setUiElementName(uiElementName: String): FirebaseLog {
        data[FirebaseEventParams.Key.UI_ELEMENT.textValue()] = uiElementName
        return this
    }

    fun setUiElementName(uiElementName: FirebaseEventParams.UiElementName): FirebaseLog {
        data[FirebaseEventParams.Key.UI_ELEMENT.textValue()] =
            uiElementName.textValue()
        return this
    }

    /**
     * The raw key lands in the same map as the named setters. If it equals one of their
     * textValue() keys, it overwrites that value or is overwritten by it.
     */
    fun setKeyAndValue(key: String, value: String): FirebaseLog {
        data[key] = value
        return this
    }

    fun setSedentaryStartTime(startTime: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_SEDENTARY_ALERT_START_TIME.textValue()] =
            startTime
        return this
    }

    fun setSedentaryEndTime(endTime: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_SEDENTARY_ALERT_END_TIME.textValue()] =
            endTime
        return this
    }

    fun setSedentaryInterval(interval: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_SEDENTARY_ALERT_INTERVAL.textValue()] =
            interval
        return this
    }

    fun isSedentaryActive(isActive: String): FirebaseLog {
        data[FirebaseEventParams.Key.H_SEDENTARY_ALERT_ACTIVE.textValue()] =
                isActive

        return this
    }

    fun setChangedFields(userDeatails: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_FORM_FIELD_CHANGED.textValue()] =
                userDeatails
        return this
    }

    fun setOldTarget(oldTarget: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_OLD_TARGET.textValue()] =
            oldTarget
        return this
    }

    fun setNewTarget(newTarget: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_NEW_TARGET.textValue()] =
            newTarget
        return this
    }

    fun setWearingOn(wearingOn: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_DEVICE_WEARING_ON.textValue()] =
                wearingOn
        return this
    }

    fun setCommandName(commandName: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_COMMAND_NAME.textValue()] =
                commandName
        return this
    }

    fun setCommandStatus(commandStatus: String): FirebaseLog {
        data[FirebaseEventParams.Key.KH_COMMAND_STATUS.textValue()] =
                commandStatus
        return this
    }

    /**
     * Each map entry becomes a string entry in a new Bundle. An empty map yields an empty Bundle,
     * never null.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        try {
            if (data.isNotEmpty()) {
                val entryIterator: Set<Map.Entry<String, String?>> = data.entries

                for (entry in entryIterator) {
                    // The value type is nullable, so a null stored through the map would be
                    // written as a null string entry.
                    bundle.putString(entry.key, entry.value)
                }
            }
        } catch (e: Exception) {
            // If copying fails partway, the exception is only printed, and the bundle is returned
            // holding the entries copied before the failure.
            e.printStackTrace()
        }

        return bundle
    }
}
