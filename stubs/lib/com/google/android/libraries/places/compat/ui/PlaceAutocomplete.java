// Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:places-compat):
// no registry reachable from this build serves it. A plain stand-in: autocomplete offers the typed
// text and what the device geocoder finds for it. Only the members the app calls are here, written
// from its call sites.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    static final String EXTRA_MODE = "places_mode";
    static final String EXTRA_TYPE_FILTER = "places_type_filter";

    private PlaceAutocomplete() {
    }

    /**
     * The place picked in the screen whose result is [intent], or null when it holds none.
     */
    public static Place getPlace(Context context, Intent intent) {
        return LocalPlace.readFrom(intent);
    }

    /**
     * Makes the intent of the place search screen; start it for a result.
     */
    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Builds the intent with no Google Play services check, unlike the library, whose build
         * declares and can throw GooglePlayServicesRepairableException and
         * GooglePlayServicesNotAvailableException.
         */
        public Intent build(Activity activity) {
            Intent intent = new Intent(activity, PlaceAutocompleteActivity.class);
            intent.putExtra(EXTRA_MODE, mode);
            if (filter != null) {
                intent.putExtra(EXTRA_TYPE_FILTER, filter.getTypeFilter());
            }
            return intent;
        }
    }
}
