/*
 * Prepares the Azure sign-in configuration file for the two app identifiers that support it.
 * getConfigFile picks that identifier's raw JSON resource and reads it as UTF-8. It then adds a
 * redirect_uri built from the app identifier and a hash of the app's signing certificate, and
 * writes the result to internal storage. Other identifiers make both getProviderName and the
 * config build throw RuntimeException.
 */
package app.logging

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64
import com.guudjob.multioptica.BuildConfig
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.MessageDigest
import org.json.JSONObject

class AzureSsoConfig(private val context: Context) {
    companion object {
        /**
         * The file is rewritten on every call, so its redirect_uri matches the certificate the app
         * is currently signed with.
         */
        fun getConfigFile(context: Context): File {
            return AzureSsoConfig(context).buildConfigFile()
        }

        fun getProviderName(): String {
            return when (Guudjob.appIdentifier()) {
                "com.guudjob.indra" -> "indra"
                "com.guudjob.cepsa" -> "cepsa"
                else -> throw RuntimeException("This app identifier is not configured for Azure SSO")
            }
        }

        /**
         * Debug and other non-release builds report false even for the supported identifiers.
         */
        fun isAzureEnabled(): Boolean {
            return (Guudjob.appIdentifier() == "com.guudjob.indra" || Guudjob.appIdentifier() == "com.guudjob.cepsa") && BuildConfig.BUILD_TYPE == "release"
        }
    }

    private fun buildConfigFile(): File {
        val resId = when (Guudjob.appIdentifier()) {
            "com.guudjob.indra" -> R.raw.azure_auth_config_indra
            "com.guudjob.cepsa" -> R.raw.azure_auth_config_cepsa_produccion
            else -> throw RuntimeException("This app identifier is not configured for Azure SSO")
        }
        return writeConfig(readRawResource(resId))
    }

    private fun readRawResource(resId: Int): String {
        val inStr = context.resources.openRawResource(resId)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        inStr.use {
            val reader: Reader = BufferedReader(InputStreamReader(inStr, "UTF-8"))
            var n: Int
            // Copies in 1024-char chunks; read returns -1 at end of stream, and n holds the count
            // actually read so a short last chunk is written without padding.
            while (reader.read(buffer).also { n = it } != -1) {
                writer.write(buffer, 0, n)
            }
        }
        return writer.toString()
    }

    private val signatureHash: String
        get() {
            val packageInfo: PackageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNATURES
            )
            // Only the first signature is hashed, since the loop returns on its first pass; an
            // empty array reaches the throw below.
            for (signature in packageInfo.signatures) {
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Base64.DEFAULT ends its output with a newline, which trim removes before the
                // hash goes into the URI.
                return String(Base64.encode(md.digest(), Base64.DEFAULT))
                    .trim()
            }
            throw RuntimeException("Couldn't find hash key for app")
        }

    @Throws(UnsupportedEncodingException::class)
    private fun getRedirectUri(): String {
        // The Base64 hash can contain '+', '/' and '=', so it is URL-encoded to keep the path
        // segment valid.
        return "msauth://" + Guudjob.appIdentifier() + "/" + URLEncoder.encode(
            signatureHash,
            "utf-8"
        )
    }

    private fun writeConfig(config: String): File {
        val configFile = File(context.filesDir, "azure_config.json")
        FileOutputStream(configFile).use { outStream ->
            val configJson = JSONObject(config)
            configJson.put("redirect_uri", getRedirectUri())
            outStream.write(configJson.toString().toByteArray())
        }
        return configFile
    }
}
