/*
 * Supplies the AnimatedContent transition between the sign-in and sign-up forms: the new form
 * slides in horizontally and fades in while the old one slides out and fades out.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import ru.vallero.personalarea.common.Constants

internal class SignInContentTransform(
    private val state: SignInCredentialsState?
) : (AnimatedContentTransitionScope<Boolean?>) -> ContentTransform {
    override fun invoke(target: AnimatedContentTransitionScope<Boolean?>): ContentTransform {
        // The direction comes from the captured state, not the transition scope. With sign-in
        // selected, the entering form starts at -width and the leaving form moves to +width;
        // otherwise both are mirrored. Both slides use the Constants.transitionDuration tween.
        return slideInHorizontally(
            tween(Constants.transitionDuration),
            SlideInOffset(state)
        ) + fadeIn() togetherWith slideOutHorizontally(
            tween(Constants.transitionDuration),
            SlideOutOffset(state)
        ) + fadeOut()
    }
}
