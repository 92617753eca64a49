/*
 * Keeps composable lambdas in one object, so each lambda is built once and then reused. It holds
 * two icon slots for the row that offers a gallery or camera choice, and a preview that renders
 * SelectPhotoSource. Each icon slot has a RowScope receiver because Modifier.weight is only
 * available inside a Row.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import ru.vallero.personalarea.R

internal object ComposableSingletonsSelectPhotoSource {
    /**
     * weight(1f, fill = false) lets the icon take up to an equal share of the row width without
     * being stretched to fill it. Color.Unspecified draws the drawable in its own colours rather
     * than tinting it.
     */
    internal val galleryIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.select_photo_from_gallery),
            contentDescription = "Выбрать фотографию из галереи",
            modifier = Modifier.weight(1f, fill = false),
            tint = Color.Unspecified
        )
    }

    /**
     * Same layout and tint as galleryIcon, so the gallery and camera icons stay visually matched side
     * by side.
     */
    internal val cameraIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.get_photo_from_camera),
            contentDescription = "Выбрать фотографию из камеры",
            modifier = Modifier.weight(1f, fill = false),
            tint = Color.Unspecified
        )
    }

    // Source picker with no-op callbacks
    internal val preview: @Composable () -> Unit = {
        SelectPhotoSource(
            {},
            {},
            "Выбрать фото",
            "Пожалуйста, выберите источник, откуда будем брать фото"
        )
    }
}
