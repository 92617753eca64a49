package ru.vallero.personalarea.presentation.privatesection.addaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

// Shared composable lambda instances used by AddAccountScreen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AddAccountScreenKt` {
    /**
     * The key passed to composableLambdaInstance identifies this lambda to the Compose runtime, so
     * each instance keeps its own distinct key; false marks the lambda as not tracked for
     * recomposition.
     */
    @JvmField
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -872880082,
            false,
            @Composable {
                // Hint text for the account number or code field, in the small body style.
                Text(
                    text = "Номер/код лицевого счета",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        ) as @Composable () -> Unit
    @JvmField
    internal var lambda_2: @Composable () -> Unit =
        composableLambdaInstance(1580763223, false, @Composable {
            Text(text = "ФИО", style = MaterialTheme.typography.bodySmall)
        }) as @Composable () -> Unit
    @JvmField
    internal var lambda_3: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            // White text with centred alignment, drawn inside the row of a button labelled
            // "Добавить".
            Text(
                "Добавить",
                color = Color.White,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge
            )
        }
    @JvmField
    internal var lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-1271477916, false, @Composable {
            // Renders the screen with a null first argument and a navigation callback that does
            // nothing, so it can be drawn without real state.
            AddAccountScreen(null, onClose = {})
        }) as @Composable () -> Unit

    internal fun getLambda_1(): @Composable () -> Unit = lambda_1

    internal fun getLambda_2(): @Composable () -> Unit = lambda_2

    internal fun getLambda_3(): @Composable RowScope.() -> Unit = lambda_3

    internal fun getLambda_4(): @Composable () -> Unit = lambda_4
}
