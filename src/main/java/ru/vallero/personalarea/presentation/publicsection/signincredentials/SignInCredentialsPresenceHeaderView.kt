/*
 * Reads the sign-in flag from the view model's state and lays out two text-button tabs spread
 * evenly across the width, each calling the matching switch method on the model. HeaderTab stacks
 * a tab's title over its bar and shows the bar through AnimatedVisibility only while that tab is
 * selected, so flipping the flag animates one bar out and the other in.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.vallero.personalarea.R
import ru.vallero.personalarea.presentation.ui.theme.PrimaryDarkBlue

/**
 * Tabs that switch between the sign-in and sign-up forms; the bar under a tab marks the selected one.
 */
@Composable
fun SignInCredentialsPresenceHeaderView(modifier: Modifier, model: SignInCredentialsViewModel?) {
    // With a null model, or no state value yet, the sign-in tab counts as selected.
    val isSignInSelected = model?.state?.value?.isSignInSelected ?: true
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Exactly one of the two tabs is selected at a time. Sign-in gets the narrow bar and
        // sign-up the wide one. With a null model the clicks do nothing.
        HeaderTab(R.string.title_sign_in, isSignInSelected, AnimatedBarNarrow) { model?.switchToSignIn() }
        HeaderTab(R.string.title_signup, !isSignInSelected, AnimatedBarWide) { model?.switchToSignUp() }
    }
}

@Composable
private fun HeaderTab(title: Int, isSelected: Boolean, bar: @Composable AnimatedVisibilityScope.() -> Unit, onClick: () -> Unit) {
    // Centring the column keeps the bar under its own button. The bar lambda runs inside the
    // AnimatedVisibilityScope and can use that scope's enter and exit transitions.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TextButton(onClick = onClick) {
            Text(text = stringResource(title), style = MaterialTheme.typography.titleMedium, color = PrimaryDarkBlue)
        }
        AnimatedVisibility(visible = isSelected, content = bar)
    }
}
