/*
 * Renders the full-width "pay" button as a lazy list item. Tapping it asks the view model for a
 * payment URL for one account, with the call wrapped in the shared clickOnce helper.
 */
package ru.vallero.personalarea.presentation.privatesection.main.account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

internal class AccountGetUrlButton(private val viewModel: AccountViewModel?, private val accountId: String) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The 8 dp top padding is applied before the fixed height, so the gap sits outside the
        // button's height. The horizontal padding comes after the width, so it insets the button
        // within the full width.
        Button(
            onClick = {
                ClickHelper.getInstance().clickOnce {
                    // This is a null-safe call: if the view model is null, the click does nothing.
                    viewModel?.getUrl(accountId)
                }
            },
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(Constants.defaultButtonHeight)
                .padding(horizontal = Constants.defaultPaddingHorizontal),
            shape = RoundedCornerShape(Constants.defaultCornerRadius),
            colors = ButtonDefaults.buttonColors(PrimaryDarkBlue),
            content = { Text("Оплатить") }
        )
    }
}
