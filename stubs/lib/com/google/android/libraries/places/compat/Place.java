// Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:places-compat):
// no registry reachable from this build serves it. A plain stand-in: autocomplete offers the typed
// text and what the device geocoder finds for it. Only the members the app calls are here, written
// from its call sites.
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

/**
 * A picked place. Address and position are null when they are not known.
 */
public interface Place {
    String getId();

    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
