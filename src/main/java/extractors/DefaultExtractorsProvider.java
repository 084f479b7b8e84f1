package extractors;

import android.net.Uri;

import java.util.Map;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import extractor.ExtractorsFactoryUtils;

/**
 * An {@link ExtractorsFactory} that provides the extractors of {@link DefaultExtractors}.
 */
public final class DefaultExtractorsProvider implements ExtractorsFactory {

  /**
   * Shared instance. The private constructor keeps this the only one.
   */
  public static final DefaultExtractorsProvider DEFAULT = new DefaultExtractorsProvider();

  private DefaultExtractorsProvider() {
    // Prevent initialization of instances of this class.
  }

  @Override
  public final Extractor[] createExtractors() {
    // Each call hands back whatever array DefaultExtractors.createExtractors() builds.
    return DefaultExtractors.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // Passes this factory, the URI and the response headers on to ExtractorsFactoryUtils.
    return ExtractorsFactoryUtils.createExtractors(this, uri, responseHeaders);
  }
}
