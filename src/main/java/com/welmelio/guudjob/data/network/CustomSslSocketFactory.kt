/*
 * Wraps the default SSLContext's socket factory and forwards every call unchanged, so its sockets
 * and cipher suites are exactly the platform defaults. Each overload passes its arguments straight
 * through, nulls included, so what happens on a null host or address is whatever the delegate
 * does.
 */
package com.welmelio.guudjob.data.network

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/** TLS sockets of the platform's default context (no pinning, no extra trust). */
class CustomSslSocketFactory : SSLSocketFactory() {
    /**
     * Resolved once per instance at construction; SSLContext.getDefault throws
     * NoSuchAlgorithmException when no default context exists, which fails construction.
     */
    private val delegate: SSLSocketFactory = SSLContext.getDefault().socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        delegate.createSocket(s, host, port, autoClose)

    override fun createSocket(host: String?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(host, port, localHost, localPort)

    override fun createSocket(host: InetAddress?, port: Int): Socket = delegate.createSocket(host, port)

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        delegate.createSocket(address, port, localAddress, localPort)
}
