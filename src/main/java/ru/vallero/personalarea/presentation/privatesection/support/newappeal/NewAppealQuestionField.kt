/*
 * Renders the appeal question as an outlined multi-line text field inside a lazy list item. Each
 * keystroke goes to the view model as a QuestionChanged event through QuestionChangeHandler. The
 * field shows whatever question the state holds, so the visible text changes only after the view
 * model updates that state. A non-null questionErrorId marks the field as erroneous and, through
 * QuestionErrorText, shows the message below it. Pressing Done on the keyboard clears focus
 * instead of moving to another field.
 */
package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.presentation.ui.theme.PrimaryBlue
import ru.vallero.personalarea.presentation.ui.theme.SemanticPink

@Composable
fun LazyItemScope.NewAppealQuestionField(
    state: NewAppealState?,
    focusManager: FocusManager,
    viewModel: NewAppealViewModel?
) {
    // While state is null the field shows an empty string and reports no error, and with a null
    // view model edits go nowhere. The unfocused border colour follows the same questionErrorId
    // check as isError, pink on error and blue otherwise.
    OutlinedTextField(
        value = state?.question ?: "",
        onValueChange = QuestionChangeHandler(viewModel),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Constants.defaultPaddingVertical)
            .padding(horizontal = Constants.defaultPaddingHorizontal)
            .height(150.dp),
        label = ComposableSingletonsNewAppealScreen.questionLabel,
        supportingText = { QuestionErrorText(state) },
        isError = state?.questionErrorId != null,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = ClearFocusOnDone(focusManager)
        ),
        maxLines = 5,
        shape = RoundedCornerShape(Constants.defaultCornerRadius),
        colors = OutlinedTextFieldDefaults.colors(
            unfocusedBorderColor = if (state?.questionErrorId != null) SemanticPink else PrimaryBlue,
            disabledTextColor = Color.Gray
        )
    )
}
