/*
 * Builds the animated-content transition that swaps pin screens: new content slides in and fades
 * in while old content slides out and fades out. The view model's repeating-code flag sets the
 * direction through the enter and exit offsets. For example, when repeating, new content starts at
 * +fullWidth and old content leaves to -fullWidth, so both move left together.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import ru.vallero.personalarea.common.Constants

internal class CreatePinTransition(
    private val viewModel: CreatePinViewModel?,
) : (AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    /**
     * Only the slides use Constants.transitionDuration; the fades keep their default specs.
     */
    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<Boolean>): ContentTransform =
        (
            slideInHorizontally(
                animationSpec = tween(durationMillis = Constants.transitionDuration),
                initialOffsetX = CreatePinEnterOffset(viewModel = viewModel),
            ) + fadeIn()
        ) togetherWith (
            slideOutHorizontally(
                animationSpec = tween(durationMillis = Constants.transitionDuration),
                targetOffsetX = CreatePinExitOffset(viewModel = viewModel),
            ) + fadeOut()
        )
}
