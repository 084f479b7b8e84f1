/*
 * Builds a new DefaultExtractorsFactory on every call and returns what it creates; it keeps
 * nothing between calls.
 */
package extractors;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;

/**
 * The default set of extractors: the ones ExoPlayer's DefaultExtractorsFactory makes.
 */
final class DefaultExtractors {

  /**
   * No instances; only the static method is used.
   */
  private DefaultExtractors() {}

  /** A new array of new extractor instances on each call. */
  static Extractor[] createExtractors() {
    return new DefaultExtractorsFactory().createExtractors();
  }
}
