/*
 * Holds composable lambdas used by the new appeal screen: a vertical spacer for a lazy list, a
 * small question label, two white centred button captions and a preview entry. Each is a single
 * stored value, so every caller reuses the same lambda instance.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import ru.vallero.personalarea.common.Constants

internal object ComposableSingletonsNewAppealScreen {
  /**
   * LazyItemScope receiver means this can be passed only as item content inside a lazy list.
   */
  internal val topSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(Constants.defaultPaddingVertical))
  }

  internal val questionLabel: @Composable () -> Unit = {
    Text(
      "Ваш вопрос",
      style = MaterialTheme.typography.bodySmall
    )
  }

  /**
   * RowScope receiver lets this caption fill a Row-based content slot, such as a button's.
   */
  internal val addPhotoLabel: @Composable RowScope.() -> Unit = {
    Text(
      "Добавить фото",
      color = Color.White,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyLarge
    )
  }

  internal val submitLabel: @Composable RowScope.() -> Unit = {
    Text(
      "Отправить заявку",
      color = Color.White,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyLarge
    )
  }

  // Preview content: renders the screen without a navigation controller and with a no-op callback
  internal val previewContent: @Composable () -> Unit = {
    NewAppealScreen(null, {})
  }
}
