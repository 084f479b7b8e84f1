/*
 * Carries named Bundle entries alongside a view's parent saved state. writeToParcel writes the
 * superclass state, then the entry count, then all keys as a string array, then all Bundles as a
 * typed array. The private Parcel constructor reads them back in that same order and refills the
 * map, so the two must change together. CREATOR is a ClassLoaderCreator, so a supplied loader
 * reaches the superclass.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * {@link AbsSavedState} extended with supporting Bundle states.
 */
public class ExtendableSavedState extends AbsSavedState {

  /**
   * Keys and values are written and read by index, so the i-th key is always paired with the i-th
   * Bundle.
   */
  public final SimpleArrayMap<String, Bundle> states;

  @Override
  public String toString() {
    return "ExtendableSavedState{"
        + Integer.toHexString(System.identityHashCode(this))
        + " states="
        + states
        + "}";
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The superclass state goes first because the reading constructor calls super(in, loader)
    // before anything else.
    super.writeToParcel(out, flags);
    int size = states.size();
    // The count precedes the arrays so the reader can size its key and Bundle arrays before
    // filling them.
    out.writeInt(size);
    String[] keys = new String[size];
    // This local array shadows the field, which is why the loop reaches the map through
    // this.states.
    Bundle[] states = new Bundle[size];
    for (int i = 0; i < size; i++) {
      keys[i] = this.states.keyAt(i);
      states[i] = this.states.valueAt(i);
    }
    out.writeStringArray(keys);
    out.writeTypedArray(states, 0);
  }

  public ExtendableSavedState(Parcelable superState) {
    super(superState);
    // A fresh state starts with an empty map for callers to fill.
    states = new SimpleArrayMap<>();
  }

  private ExtendableSavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    int size = in.readInt();
    String[] keys = new String[size];
    in.readStringArray(keys);
    Bundle[] states = new Bundle[size];
    in.readTypedArray(states, Bundle.CREATOR);
    // The map is pre-sized to the count, and each key from the saved map appears once, so every
    // put adds a new entry.
    this.states = new SimpleArrayMap<>(size);
    for (int i = 0; i < size; i++) {
      this.states.put(keys[i], states[i]);
    }
  }

  public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
      new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
          // With no loader given, null is passed on to the superclass constructor.
          return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
          return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
          return new ExtendableSavedState[size];
        }
      };

  }
