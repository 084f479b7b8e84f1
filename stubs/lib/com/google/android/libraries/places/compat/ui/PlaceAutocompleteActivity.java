// Stand-in for the Places SDK compatibility library (com.google.android.libraries.places:places-compat):
// no registry reachable from this build serves it. A plain stand-in: autocomplete offers the typed
// text and what the device geocoder finds for it. Only the members the app calls are here, written
// from its call sites.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The place search screen: a text box and the places found for its text. The first suggestion is
 * always the typed text itself (a name without address); after it come up to five places the
 * device geocoder finds, when it has one. Picking a suggestion ends the screen with RESULT_OK and
 * the place; back ends it with RESULT_CANCELED.
 */
public class PlaceAutocompleteActivity extends Activity {

    private static final int MAX_RESULTS = 5;

    private final ExecutorService lookups = Executors.newSingleThreadExecutor();
    private final List<LocalPlace> suggestions = new ArrayList<>();
    private ArrayAdapter<LocalPlace> adapter;
    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setSingleLine(true);
        content.addView(query, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(suggestions.get(position)));
        content.addView(list, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void onDestroy() {
        lookups.shutdownNow();
        super.onDestroy();
    }

    private void search(final String text) {
        show(text, Collections.<LocalPlace>emptyList());
        if (text.isEmpty() || !Geocoder.isPresent()) {
            return;
        }
        final Geocoder geocoder = new Geocoder(this);
        lookups.execute(() -> {
            List<LocalPlace> found = new ArrayList<>();
            try {
                List<Address> addresses = geocoder.getFromLocationName(text, MAX_RESULTS);
                if (addresses != null) {
                    for (Address address : addresses) {
                        found.add(LocalPlace.fromAddress(address));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // No geocoder answer: only the typed text stays on offer.
                return;
            }
            runOnUiThread(() -> show(text, found));
        });
    }

    /**
     * Shows the suggestions for text, unless the box has changed since the lookup began.
     */
    private void show(String text, List<LocalPlace> found) {
        if (isFinishing() || !text.equals(query.getText().toString().trim())) {
            return;
        }
        suggestions.clear();
        if (!text.isEmpty()) {
            suggestions.add(new LocalPlace(text, null, null));
            suggestions.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }

    private void pick(LocalPlace place) {
        setResult(RESULT_OK, place.writeTo(new Intent()));
        finish();
    }
}
