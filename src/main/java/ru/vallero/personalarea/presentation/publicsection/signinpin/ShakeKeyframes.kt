/*
 * Builds the keyframes for a 1000 ms float animation: eight points at 100 ms steps cycle through
 * -10, 0 and 10, then the value eases to the animation's own target.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec

internal object ShakeKeyframes :
    (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) {
        keyframes.durationMillis = 1000
        with(keyframes) {
            val easing = FastOutLinearInEasing
            for (i in 1..8) {
                val targetValue = when (i % 3) {
                    0 -> 10f
                    1 -> -10f
                    else -> 0f
                }
                // durationMillis / 10 * i gives 100 * i, so i = 1 puts -10 at 100 ms and i = 8
                // puts 0 at 800 ms.
                targetValue.at(keyframes.durationMillis / 10 * i).using(easing)
            }
        }
    }
}
