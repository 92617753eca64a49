/*
 * Draws a white bottom bar with one item per model and marks an item selected when the current
 * destination lies under its route. Selection comes from the back stack state, so the bar follows
 * every navigation, including one not started from a tap here. Each item shows its icon, a
 * one-line label and a count badge when there is one.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.vallero.personalarea.data.model.BottomNavItemModel

/**
 * Tab bar of the private section. A tap only reports the item; navigating is up to the caller.
 */
@Composable
fun BottomNavigationBarView(
    items: List<BottomNavItemModel>,
    navController: NavHostController,
    onItemClick: (BottomNavItemModel) -> Unit
) {
    // Collecting the back stack as state recomposes the bar on each navigation, so selection never
    // goes stale.
    val backStackEntry by navController.currentBackStackEntryAsState()
    NavigationBar(containerColor = Color.White) {
        // hierarchy holds the destination and its enclosing graphs, so an item stays selected on
        // nested screens under its route. With no entry, == true gives false.
        items.forEach { item ->
            NavigationBarItem(
                selected = backStackEntry?.destination?.hierarchy?.any { it.route == item.route } == true,
                onClick = { onItemClick(item) },
                icon = {
                    BadgedBox(badge = {
                        if (item.badgeCount > 0) {
                            // A count of zero or below shows no badge at all, not a "0".
                            Badge { Text(text = item.badgeCount.toString()) }
                        }
                    }) {
                        // The item name doubles as the icon's spoken description.
                        Icon(painter = painterResource(item.icon), contentDescription = item.name)
                    }
                },
                label = { Text(text = item.name, maxLines = 1, style = MaterialTheme.typography.labelMedium.copy(fontSize = 10.sp)) }
            )
        }
    }
}
