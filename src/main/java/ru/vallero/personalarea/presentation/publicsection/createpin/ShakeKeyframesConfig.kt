/*
 * Sets up a one-second keyframe animation of a float that steps between -10, 0 and 10 at eight
 * evenly spaced times.
 */
package ru.vallero.personalarea.presentation.publicsection.createpin

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.KeyframesSpec

private object ShakeKeyframesConfig : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>) = with(keyframes) {
        durationMillis = 1000
        val easing: Easing = FastOutLinearInEasing
        val cycles = 8
        // keyframes are spaced at tenths of the total duration
        val step = durationMillis / 10

        for (i in 1..cycles) {
            // Example: i=1 gives -10 at 100 ms, i=2 gives 0 at 200 ms and i=3 gives 10 at 300 ms,
            // repeating up to 800 ms.
            val offsetX = when (i % 3) {
                0 -> 10f
                1 -> -10f
                else -> 0f
            }
            offsetX at step * i using easing
        }
    }
}
