/*
 * Start offset for the entering form: -width when sign-in is selected, otherwise +width.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

internal class SlideInOffset(
    private val state: SignInCredentialsState?
) : (Int) -> Int {
    override fun invoke(width: Int): Int {
        return if (state?.isSignInSelected == true) -width else width
    }
}
