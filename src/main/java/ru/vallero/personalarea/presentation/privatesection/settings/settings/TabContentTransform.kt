/*
 * Builds the AnimatedContent transition for a tab change. The incoming tab slides in horizontally
 * and fades in, while the outgoing tab slides out and fades out.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.privatesection.settings.SettingsRootState

internal class TabContentTransform(
    private val state: SettingsRootState?
) : (AnimatedContentTransitionScope<SettingsRootState.TabType>) -> ContentTransform {
    /**
     * scope is not read; the direction comes from activeTab and prevTab of the state captured at
     * construction, via EnterSlideDirection and ExitSlideDirection.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<SettingsRootState.TabType>): ContentTransform {
        // Both slides use a tween of Constants.transitionDuration, while fadeIn and fadeOut keep
        // their default specs. For example, moving from a lower to a higher tab value brings the
        // new content in from -fullWidth and sends the old content out toward +fullWidth.
        return (slideInHorizontally(
            animationSpec = tween(durationMillis = Constants.transitionDuration),
            initialOffsetX = EnterSlideDirection(state)
        ) + fadeIn()) togetherWith (slideOutHorizontally(
            animationSpec = tween(durationMillis = Constants.transitionDuration),
            targetOffsetX = ExitSlideDirection(state)
        ) + fadeOut())
    }
}
