/*
 * End offset for the leaving form: +width when sign-in is selected; a null state gives -width.
 */
package ru.vallero.personalarea.presentation.publicsection.signincredentials

internal class SlideOutOffset(
    private val state: SignInCredentialsState?
) : (Int) -> Int {
    override fun invoke(width: Int): Int {
        return if(state?.isSignInSelected == true) width else -width
    }
}
