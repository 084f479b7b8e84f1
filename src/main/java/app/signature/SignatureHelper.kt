/*
 * Builds a string from the app's own signing certificates, read from the package manager, with one
 * Base64 SHA-1 hash per certificate. A failed package lookup or digest creation gives an empty
 * string instead of an exception.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {
    // Base64-encoded SHA-1 of each signing certificate, joined with ':'; empty on failure.
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        return try {
            val packageInfo = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures = packageInfo.signatures
            val builder = StringBuilder()
            // One digest instance serves every certificate because digest() resets it, so each
            // hash covers only its own certificate.
            val digest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                digest.update(signature.toByteArray())
                builder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                builder.append(":")
            }
            // Drops the trailing ':'. With no certificates the builder stays empty and the result
            // is an empty string.
            if (builder.length > 0) {
                builder.setLength(builder.length - 1)
            }
            builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
