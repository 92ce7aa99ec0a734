/*
 * Stand-in for the Places part of Google Play services, which is not served: a filter of
 * autocomplete predictions. The app passes none, so it has no settings.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
