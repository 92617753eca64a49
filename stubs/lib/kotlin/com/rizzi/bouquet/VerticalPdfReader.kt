/*
 * Stand-in for the bouquet PDF library (com.rizzi.bouquet), which no registry here serves. It
 * renders no pages: it fetches the document to a file in the app's cache (so state.file can be
 * shared) and shows a plain box naming the document and its page count.
 */
package com.rizzi.bouquet

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.io.File
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

sealed class ResourceType {
    data class Local(val uri: Uri) : ResourceType()
    data class Remote(val url: String, val headers: HashMap<String, String> = hashMapOf()) : ResourceType()
}

/**
 * isZoomEnable is accepted but never read here, while in bouquet it turns on pinch zoom of the
 * rendered pages.
 */
class VerticalPdfReaderState(val resource: ResourceType, val isZoomEnable: Boolean = false) {
    var file: File? by mutableStateOf(null)
        private set
    var pdfPageCount by mutableIntStateOf(0)
        private set
    var error: Throwable? by mutableStateOf(null)
        private set
    val isLoaded get() = file != null

    val name: String
        get() = when (resource) {
            is ResourceType.Local -> resource.uri.lastPathSegment
            is ResourceType.Remote -> Uri.parse(resource.url).lastPathSegment
        } ?: "document.pdf"

    internal suspend fun load(context: Context) {
        if (file != null) return
        try {
            file = withContext(Dispatchers.IO) {
                val target = File(context.cacheDir, "pdf-${System.nanoTime()}.pdf")
                open(context).use { input -> target.outputStream().use { input.copyTo(it) } }
                pdfPageCount = countPages(target)
                target
            }
        } catch (e: Exception) {
            error = e
        }
    }

    private fun open(context: Context): InputStream = when (resource) {
        is ResourceType.Local -> context.contentResolver.openInputStream(resource.uri)
            ?: throw IOException("Cannot open ${resource.uri}")
        is ResourceType.Remote -> {
            val request = Request.Builder().url(resource.url).apply { resource.headers.forEach { (k, v) -> header(k, v) } }.build()
            val response = OkHttpClient().newCall(request).execute()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            response.body!!.byteStream()
        }
    }

    private fun countPages(file: File): Int {
        // Pages are counted by finding /Type /Page objects in the raw bytes, where the lookahead
        // skips /Pages. PdfRenderer is used only as a fallback when nothing matches, whereas
        // bouquet takes the count from PdfRenderer itself.
        val pages = Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(file.readText(Charsets.ISO_8859_1)).count()
        if (pages > 0) return pages
        return runCatching {
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { it.pageCount }
        }.getOrDefault(0)
    }
}

@Composable
fun VerticalPDFReader(state: VerticalPdfReaderState, modifier: Modifier) {
    val context = LocalContext.current
    LaunchedEffect(state) { state.load(context) }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            text = when {
                state.error != null -> "${state.name}\nНе удалось загрузить документ"
                state.file == null -> "${state.name}\nЗагрузка…"
                else -> "${state.name}\nСтраниц: ${state.pdfPageCount}"
            },
            modifier = Modifier.padding(16.dp),
            textAlign = TextAlign.Center
        )
    }
}
