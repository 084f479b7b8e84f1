/*
 * Builds an OkHttpClient that pairs CustomSslSocketFactory with an X509TrustManager. That trust
 * manager forwards every check to the first X509TrustManager from the platform's default
 * TrustManagerFactory. Each invoke builds a fresh client. Any exception during setup is rethrown
 * wrapped in a RuntimeException, so callers get an unchecked failure instead of a client.
 */
package com.welmelio.guudjob.data.network

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

internal object HttpClientProvider : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        try {
            val managers = arrayOf<TrustManager>(DefaultTrustManager())
            val context = SSLContext.getInstance("SSL")
            context.init(null, managers, SecureRandom())
            // The cast holds because the array was built from a single DefaultTrustManager, which
            // implements X509TrustManager.
            val trustManager = managers[0] as X509TrustManager
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(CustomSslSocketFactory(), trustManager)
            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * The delegate is resolved when an instance is constructed. first() throws
     * NoSuchElementException if the factory yields no X509TrustManager, and invoke then wraps that
     * exception.
     */
    class DefaultTrustManager : X509TrustManager {
        // Certificates are checked against the platform's default trust store
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
            delegate.checkClientTrusted(chain, authType)

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
            delegate.checkServerTrusted(chain, authType)

        override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
    }
}
