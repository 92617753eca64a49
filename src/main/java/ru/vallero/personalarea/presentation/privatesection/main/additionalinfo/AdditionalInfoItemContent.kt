/*
 * Draws the row of column titles shown above an additional-info table inside a lazy list, picking
 * the titles by the state's AdditionalInfoType. Each handled type gets one Row with top padding
 * from Constants. In that Row every title is a right-aligned Text in NeutralDarkGray with the
 * labelMedium style, sized by weights that add up to 1. A null state shows EmptyView, and any
 * other type draws nothing.
 */
package ru.vallero.personalarea.presentation.privatesection.main.additionalinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.data.enums.AdditionalInfoType
import ru.vallero.personalarea.presentation.components.EmptyView
import ru.vallero.personalarea.presentation.ui.theme.NeutralDarkGray

/**
 * Declared on LazyItemScope, so it can only be called from inside a lazy list item block; it reads
 * only state.additionalInfoType and holds no state of its own.
 */
@Composable
internal fun LazyItemScope.AdditionalInfoItemContent(state: AdditionalInfoState?) {
    // The safe call sends a null state and a null type to the same null branch, so a missing state
    // shows EmptyView instead of throwing.
    when (state?.additionalInfoType) {
        // Payments header: four equal columns of weight 0.25 each, which together fill the whole
        // row width; the newline in each title puts it on two lines.
        AdditionalInfoType.PAYMENTS -> {
            // Only the top edge is padded, and Alignment.Top lines every title up at the top of
            // the row, however many lines each title takes.
            Row(
                modifier = Modifier.padding(
                    top = Constants.defaultPaddingTop
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight comes from RowScope, so it is only available inside this Row; a column's
                // share is its weight over the total, here 0.25 / 1.0, a quarter of the width.
                Text(
                    text = "Дата\nплатежа",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Сумма\nплатежа",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Сумма\nпени",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Общая\nсумма",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Accruals header keeps the same four 0.25 columns, but only the first two titles carry a
        // line break. The row is as tall as those two-line titles, and the two one-line titles sit
        // at its top.
        AdditionalInfoType.ACCRUALS -> {
            Row(
                modifier = Modifier.padding(
                    top = Constants.defaultPaddingTop
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Расчетный\nмесяц",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Сальдо\nвходящее",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Начислено",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Оплата",
                    modifier = Modifier.weight(0.25F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Meter values header: three columns weighted 0.3, 0.3 and 0.4, again summing to 1.0, so
        // in a 300 dp row the status column gets 120 dp and the other two get 90 dp each.
        AdditionalInfoType.VALUES -> {
            Row(
                modifier = Modifier.padding(
                    top = Constants.defaultPaddingTop
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Значение, м3",
                    modifier = Modifier.weight(0.3F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Показания на",
                    modifier = Modifier.weight(0.3F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Статус",
                    modifier = Modifier.weight(0.4F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // History repeats the VALUES titles and weights exactly, so a change to one of these
        // headers has to be made in the other for the two tables to keep matching headers.
        AdditionalInfoType.HISTORY -> {
            Row(
                modifier = Modifier.padding(
                    top = Constants.defaultPaddingTop
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "Значение, м3",
                    modifier = Modifier.weight(0.3F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Показания на",
                    modifier = Modifier.weight(0.3F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    text = "Статус",
                    modifier = Modifier.weight(0.4F),
                    color = NeutralDarkGray,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // Reached when state is null or its additionalInfoType is null; types with no branch above
        // fall to the else branch, which renders nothing.
        null -> {
            EmptyView()
        }
        else -> {}
    }
}
