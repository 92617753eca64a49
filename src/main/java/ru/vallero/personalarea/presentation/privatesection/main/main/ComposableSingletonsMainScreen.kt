/*
 * Holds ready-made Compose content as lambda values in one object, so each piece of UI is built
 * once and the same instance is handed out on every use. The first lambda draws a red warning
 * banner and runs only inside an AnimatedVisibilityScope. The rest render MainScreen,
 * AccountCardView, AddAccountView and NewsCardView with fixed arguments and empty callbacks, and
 * they share no state.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.vallero.personalarea.common.ClickHelper
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.data.model.AccountModel
import ru.vallero.personalarea.data.model.NewsModel
import ru.vallero.personalarea.presentation.ui.theme.NeutralWhite

/**
 * Each val is created once, when the object is first used, and is then shared by every caller.
 */
object ComposableSingletonsMainScreen {
    /**
     * The AnimatedVisibilityScope receiver means this can only be invoked from inside an
     * animated-visibility content block. The outer paddings come before clip and background, so
     * they leave a margin outside the red area. The final padding(16.dp) comes after them, so it
     * pads inside the red area, and the whole full-width row takes clicks.
     */
    internal val readingsDueBanner: @Composable AnimatedVisibilityScope.() -> Unit = {
      Row(
        modifier = Modifier
          .padding(horizontal = Constants.defaultPaddingHorizontal)
          .padding(bottom = 16.dp)
          // corner size given in pixels
          .clip(RoundedCornerShape(40f))
          .background(Color.Red)
          .fillMaxWidth()
          .clickable(
            enabled = true,
            onClick = {
              ClickHelper.getInstance().clickOnce {
              }
            }
          )
          .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
      ) {
        // The null contentDescription makes screen readers skip the icon, and the tint paints it
        // white against the red.
        Image(
          imageVector = Icons.Filled.Warning,
          contentDescription = null,
          colorFilter = ColorFilter.tint(NeutralWhite)
        )
        // The text warns that some metering devices have had no readings submitted, and the 12.dp
        // start padding keeps it clear of the icon.
        Text(
          "Есть приборы учета, по которым не переданы показания!",
          modifier = Modifier.padding(start = 12.dp),
          style = TextStyle(
            color = NeutralWhite,
            fontSize = 16.sp,
            fontFamily = montserratFamily,
            fontWeight = FontWeight.SemiBold
          )
        )
      }
    }

    /**
     * MainScreen gets null as its first argument and three no-op callbacks.
     */
    internal val mainScreenPreviewContent: @Composable () -> Unit = {
        MainScreen(
          null,
          {
          },
          {
          },
          {
          }
        )
    }

    /**
     * The AccountModel is built from seven positional values, and the click callback does nothing.
     */
    internal val accountCardPreviewContent: @Composable () -> Unit = {
        AccountCardView(
          AccountModel(
            "5be\u0441a3c0-ef4f-4d87-afc6-58b17cb46f12",
            "1111111111",
            "с. Зелёное, ул. Иванова, 10а, кв.25",
            "5 5550₽",
            true,
            57.7,
            1
          ),
          {}
        )
    }

    internal val addAccountPreviewContent: @Composable () -> Unit = {
        AddAccountView(
          {}
        )
    }

    /**
     * The body text is the title repeated four times, so the card is shown with long content.
     */
    internal val newsCardPreviewContent: @Composable () -> Unit = {
        NewsCardView(
          NewsModel(
            "12.02.2024",
            "Не могу поменять пароль на ...",
            "Не могу поменять пароль на ... Не могу поменять пароль на ... Не могу поменять пароль на ... Не могу поменять пароль на ..."
          ),
          {}
        )
    }
}
