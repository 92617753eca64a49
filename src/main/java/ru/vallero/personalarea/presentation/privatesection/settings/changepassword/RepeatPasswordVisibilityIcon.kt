/*
 * Draws the repeat-password trailing icon: Visibility when state marks the repeat password as
 * visible, and VisibilityOff otherwise, including when state is null. A click passes through
 * ClickHelper's clickOnce guard before asking the view model to switch the flag.
 */
package ru.vallero.personalarea.presentation.privatesection.settings.changepassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.vallero.personalarea.common.ClickHelper

internal class RepeatPasswordVisibilityIcon(
        private val state: ChangePasswordState?,
        private val viewModel: ChangePasswordViewModel?
) : @Composable() () -> Unit {

    @Composable
    override fun invoke() {
        Image(
                imageVector = if (state?.isRepeatPasswordVisible == true)
                    Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                contentDescription = null,
                modifier = Modifier.clickable {
                    // The icon reflects only the state it was built with, so the switched flag
                    // shows once a new instance gets the updated state.
                    ClickHelper.getInstance().clickOnce {
                        viewModel?.switchRepeatPasswordVisible()
                    }
                }
        )
    }
}
