/*
 * One bottom navigation entry; the badge count defaults to zero and the add-account flag to false.
 */
package ru.vallero.personalarea.data.model

data class BottomNavItemModel(
    val name: String,
    val route: String,
    val icon: Int,
    val badgeCount: Int = 0,
    val addAccount: Boolean = false
)
