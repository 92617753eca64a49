/*
 * Draws a pin-pad slot that is not clickable by itself and centres a text label, a drawable icon
 * and a vector image. Whichever of these are non-null are stacked on top of each other in one Box.
 * Taps must come through the caller's modifier, since nothing here handles clicks. Both image
 * kinds are tinted black and stretched to a square whose size depends on isBackSpaceButton. With
 * all three content parameters null, it renders an empty box sized by the modifier.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme

@Composable
fun PinPadServiceButtonView(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: Int? = null,
    isBackSpaceButton: Boolean = false,
    imageVector: ImageVector? = null
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The label uses 17 sp, about half the 32 sp of PinPadButtonView digits, so service text
        // reads as secondary to the number keys.
        title?.let { title ->
            Text(
                title,
                style = TextStyle(
                    fontSize = 17.sp,
                    fontFamily = montserratFamily,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        // For example, isBackSpaceButton true gives a 30 dp square and false gives 50 dp.
        // FillBounds stretches the drawable to that square regardless of its own aspect ratio.
        icon?.let { icon ->
            Image(
                painterResource(icon),
                contentDescription = "",
                modifier = Modifier.size(size = if (isBackSpaceButton) 30.dp else 50.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(Color.Black),
            )
        }

        // It uses the same size and tint as the resource icon, so passing both icon and
        // imageVector draws two equal images exactly overlapping.
        imageVector?.let { imageVector ->
            Image(
                imageVector,
                contentDescription = null,
                modifier = Modifier.size(size = if (isBackSpaceButton) 30.dp else 50.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(Color.Black),
            )
        }
    }
}

/**
 * Renders the preview on a 411×891 dp canvas with a background.
 */
@Preview(showBackground = true, device = "spec:width=411dp,height=891dp")
@Composable
fun PinPadServiceButtonViewPreview() {
    PersonalAreaTheme(content = ComposableSingletonsPinPadServiceButtonView.preview)
}
