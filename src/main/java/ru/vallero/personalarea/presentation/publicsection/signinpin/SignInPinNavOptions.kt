/*
 * Navigation options that pop back to the sign-in PIN route inclusively, removing that screen from
 * the back stack.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.navigation.NavOptionsBuilder
import ru.vallero.personalarea.presentation.Screen

object SignInPinNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) =
        options.popUpTo(Screen.SignInPinScreen.route, PopUpToInclusive)
}
