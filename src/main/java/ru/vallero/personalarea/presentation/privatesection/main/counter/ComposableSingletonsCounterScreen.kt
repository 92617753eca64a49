/*
 * Holds fixed pieces of composable content for the counter screen as values on one object: text
 * labels in the small or large body style, a 16 dp spacer, a snackbar host, a 50 by 3 dp dark-blue
 * bar, and bodies that draw nothing. None of the lambdas take parameters or read outside state, so
 * each one is built once and the same instance can be passed to any slot that expects it. The
 * receiver type of each lambda decides where it fits: LazyItemScope ones go into lazy list items,
 * AnimatedVisibilityScope ones into AnimatedVisibility content, RowScope ones into row slots, and
 * the plain ones into any composable slot.
 */
package ru.vallero.personalarea.presentation.privatesection.main.counter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * The fields are internal, so only this module can reach them. Each field is initialized when the
 * object is first used. The text lambdas read MaterialTheme.typography when they are composed, so
 * the surrounding theme sets their text style.
 */
object ComposableSingletonsCounterScreen {
    //Lambda-1
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SnackbarHost(hostState = SnackbarHostState())
    }

    //Lambda-2
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(text = "Текущие показания", style = MaterialTheme.typography.bodySmall)
    }

    // Thin divider bar with a top inset
    internal val tabUnderline: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(top = 10.dp)
                .width(50.dp)
                .height(3.dp)
                .clip(shape = RectangleShape)
                .background(color = PrimaryDarkBlue),
        )
    }

    //Lambda-4
    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }

    //Lambda-5
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = "Больше информации",
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    //Lambda-6
    internal val lambda_6: @Composable () -> Unit = {
        Text(
            text = "Предыдущие показания",
            style = MaterialTheme.typography.bodySmall,
        )
    }

    //Lambda-7
    internal val lambda_7: @Composable () -> Unit = {
        Text(text = "Текущие показания", style = MaterialTheme.typography.bodySmall)
    }

    //Lambda-8
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        LaunchedEffect(Unit) {
        }
    }

    //Lambda-9
    internal val lambda_9: @Composable () -> Unit = {
        Text(text = "Текущие показания", style = MaterialTheme.typography.bodySmall)
    }

    //Lambda-10
    internal val lambda_10: @Composable () -> Unit = {
        Text(text = "Текущие показания", style = MaterialTheme.typography.bodySmall)
    }

    //Lambda-11
    internal val lambda_11: @Composable () -> Unit = {
    }
}
