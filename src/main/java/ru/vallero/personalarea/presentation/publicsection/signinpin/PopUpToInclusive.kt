/*
 * Sets inclusive, so popping also removes the target destination itself.
 */
package ru.vallero.personalarea.presentation.publicsection.signinpin

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
