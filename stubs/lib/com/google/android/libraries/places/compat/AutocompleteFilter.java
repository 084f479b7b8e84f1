// Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:places-compat):
// no registry reachable from this build serves it. A plain stand-in: autocomplete offers the typed
// text and what the device geocoder finds for it. Only the members the app calls are here, written
// from its call sites.
package com.google.android.libraries.places.compat;

/**
 * Which kind of place an autocomplete search looks for.
 */
public final class AutocompleteFilter {
    public static final int TYPE_FILTER_NONE = 0;
    public static final int TYPE_FILTER_ESTABLISHMENT = 34;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    public static final class Builder {
        private int typeFilter = TYPE_FILTER_NONE;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
