/*
 * Lists every navigation destination of the app as a singleton whose only state is a fixed route
 * string. The route is the value used to identify a destination, and each route here equals its
 * object's name. Two objects with the same route string could not be told apart by route alone.
 */
package ru.vallero.personalarea.presentation

/**
 * Being sealed, all subclasses must be declared here, so a when over Screen can be exhaustive
 * without an else branch.
 */
sealed class Screen(val route: String) {
    /**
     * A data object is one instance with generated equality and a toString that prints its name.
     */
    data object MainScreen: Screen("MainScreen")
    data object BillsRootScreen: Screen("BillsRootScreen")
    data object UserInfoScreen: Screen("UserInfoScreen")
    data object SettingsRootScreen: Screen("SettingsRootScreen")
    data object SettingsScreen: Screen("SettingsScreen")
    data object AccountScreen: Screen("AccountScreen")
    data object AddAccountRootScreen: Screen("AddAccountRootScreen")
    data object AdditionalInfoScreen: Screen("AdditionalInfoScreen")
    data object SignInCredentialsScreen: Screen("SignInCredentialsScreen")
    data object CounterScreen: Screen("CounterScreen")
    data object AppealInfoScreen: Screen("AppealInfoScreen")
    data object CreatePinScreen: Screen("CreatePinScreen")
    data object SignInPinScreen: Screen("SignInPinScreen")
    data object ChangePasswordScreen: Screen("ChangePasswordScreen")
    data object MainRootScreen: Screen("MainRootScreen")
    data object SupportRootScreen: Screen("SupportRootScreen")
    data object AppealsListScreen: Screen("AppealsListScreen")
    data object AboutAppScreen: Screen("AboutAppScreen")
    data object NewsScreen: Screen("NewsScreen")
}
