// Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:places-compat):
// no registry reachable from this build serves it. A plain stand-in: autocomplete offers the typed
// text and what the device geocoder finds for it. Only the members the app calls are here, written
// from its call sites.
package com.google.android.libraries.places.compat.ui;

import android.content.Intent;
import android.location.Address;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A place found on this device. Its id is derived from its name and address, so the same place
 * always gets the same id.
 */
final class LocalPlace implements Place {
    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_ADDRESS = "place_address";
    private static final String EXTRA_LATITUDE = "place_latitude";
    private static final String EXTRA_LONGITUDE = "place_longitude";

    private final String name;
    private final String address;
    private final LatLng latLng;

    LocalPlace(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    /**
     * The place of a geocoder result: its feature name (or first address line) and its full
     * address.
     */
    static LocalPlace fromAddress(Address found) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
            if (found.getAddressLine(i) == null) continue;
            if (lines.length() > 0) lines.append(", ");
            lines.append(found.getAddressLine(i));
        }
        String address = lines.length() > 0 ? lines.toString() : null;
        String name = found.getFeatureName();
        if (name == null || name.isEmpty()) {
            name = address != null ? address : "";
        }
        LatLng latLng = found.hasLatitude() && found.hasLongitude()
                ? new LatLng(found.getLatitude(), found.getLongitude()) : null;
        return new LocalPlace(name, address, latLng);
    }

    /**
     * The place written by {@link #writeTo}, or null when the intent holds none.
     */
    static LocalPlace readFrom(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NAME)) {
            return null;
        }
        LatLng latLng = intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0))
                : null;
        return new LocalPlace(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    Intent writeTo(Intent intent) {
        intent.putExtra(EXTRA_NAME, name);
        if (address != null) intent.putExtra(EXTRA_ADDRESS, address);
        if (latLng != null) {
            intent.putExtra(EXTRA_LATITUDE, latLng.latitude);
            intent.putExtra(EXTRA_LONGITUDE, latLng.longitude);
        }
        return intent;
    }

    @Override
    public String getId() {
        // Place ids from the Places service are assigned by that service. Here the id is a
        // name-based UUID of the name, a newline and the address (empty when null), so two places
        // with the same name and address share an id.
        String key = name + "\n" + (address != null ? address : "");
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public CharSequence getAddress() {
        return address;
    }

    @Override
    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return address != null && !address.equals(name) ? name + "\n" + address : name;
    }
}
