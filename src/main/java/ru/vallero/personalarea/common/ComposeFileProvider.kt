/*
 * Creates files in the app cache and returns content URIs for them through this provider, whose
 * shareable paths come from R.xml.provider_paths.
 */
package ru.vallero.personalarea.common

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import ru.vallero.personalarea.R

class ComposeFileProvider : FileProvider(R.xml.provider_paths) {
    companion object {
        /**
         * Creates an empty temporary .jpg with a unique name, so each call returns a new URI.
         */
        fun getImageUri(context: Context): Uri {
            val file = File.createTempFile("selected_image_", ".jpg", context.cacheDir)
            file.deleteOnExit()
            return getUri(context, file)
        }

        fun getUriFromByteArray(context: Context, name: String, subtype: String, bytes: ByteArray): Uri {
            // createTempFile wants a prefix of three characters at least: a short file name is padded
            val file = File.createTempFile(name.padEnd(3, '_'), subtype, context.cacheDir)
            // The bytes are written before the URI is built, so a reader opening the URI sees the
            // full content.
            file.writeBytes(bytes)
            // The file is deleted only when the JVM exits, so files stay in the cache while the
            // app runs.
            file.deleteOnExit()
            return getUri(context, file)
        }

        /**
         * The authority must match the provider's manifest entry. getUriForFile throws
         * IllegalArgumentException for an undeclared authority or a file outside the configured
         * paths.
         */
        private fun getUri(context: Context, file: File): Uri =
            getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}
