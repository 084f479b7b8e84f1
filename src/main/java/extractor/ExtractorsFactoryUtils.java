/*
 * A stateless static helper that cannot be instantiated; its one method returns whatever the
 * factory creates.
 */
package extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/**
 * Helpers for {@link ExtractorsFactory} implementations.
 */
public final class ExtractorsFactoryUtils {

  private ExtractorsFactoryUtils() {}

  /**
   * The extractors for a URI and its response headers. The URI and headers select nothing here: every
   * extractor of the factory is returned, as ExtractorsFactory's own default does.
   */
  public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
    // uri and responseHeaders are never read, so null or empty values change nothing.
    return factory.createExtractors();
  }
}
