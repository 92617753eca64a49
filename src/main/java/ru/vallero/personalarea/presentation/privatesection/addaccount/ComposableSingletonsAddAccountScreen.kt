/*
 * Holds single shared composable lambdas for the add-account screen: two bodySmall field labels, a
 * white, centered bodyLarge button caption and preview content. Because they are object fields
 * marked @JvmField, each lambda is created once and read as a plain static field.
 */
package ru.vallero.personalarea.presentation.privatesection.addaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

// Shared composable lambda instances used by AddAccountScreen.
object ComposableSingletonsAddAccountScreen {
    @JvmField
    internal val accountFieldLabel: @Composable () -> Unit =
        @Composable {
            Text(
                text = "Номер/код лицевого счета",
                style = MaterialTheme.typography.bodySmall
            )
        }
    @JvmField
    internal val ownerFieldLabel: @Composable () -> Unit =
        @Composable {
            Text(text = "ФИО", style = MaterialTheme.typography.bodySmall)
        }
    /**
     * The RowScope receiver lets this caption be passed wherever a row-scoped content slot is
     * expected.
     */
    @JvmField
    internal val addButtonLabel: @Composable RowScope.() -> Unit =
        @Composable fun RowScope.() {
            Text(
                "Добавить",
                color = Color.White,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge
            )
        }
    @JvmField
    internal val addAccountPreviewContent: @Composable () -> Unit =
        @Composable {
            // Passing null as the first argument and a no-op onClose lets the screen render in a
            // preview without real input, and closing does nothing.
            AddAccountScreen(null, onClose = {})
        }
}
