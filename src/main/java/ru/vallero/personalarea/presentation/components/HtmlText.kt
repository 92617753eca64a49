/*
 * Hosts a platform TextView inside Compose to show an HTML string parsed by HtmlCompat in compact
 * mode, styled with a fixed semi-bold font and a dark grey color.
 */
package ru.vallero.personalarea.presentation.components

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat

import ru.vallero.personalarea.R

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier, ctx: Context) {
    AndroidView(
        modifier = modifier,
        factory = { TextView(it) },
        update = {
            it.setTypeface(ResourcesCompat.getFont(ctx, R.font.montserrat_semi_bold))
            it.setTextColor(Color.parseColor("#343434"))
            it.text = HtmlCompat.fromHtml(
                html,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }
    )
}
