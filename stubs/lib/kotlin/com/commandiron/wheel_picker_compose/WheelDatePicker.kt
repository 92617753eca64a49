/*
 * Stand-in for WheelPickerCompose's WheelDatePicker (com.commandiron.wheel_picker_compose), which no
 * registry here serves: three columns (day, month, year) stepped with ▲/▼ instead of wheels. The
 * date stays within minDate..maxDate and every chosen date is reported through onSnappedDate.
 */
package com.commandiron.wheel_picker_compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun WheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    textColor: Color = LocalContentColor.current,
    onSnappedDate: (snappedDate: LocalDate) -> Unit = {}
) {
    var date by remember { mutableStateOf(startDate) }
    val choose = { picked: LocalDate ->
        date = if (picked > maxDate) maxDate else picked
        if (date < minDate) date = minDate
        onSnappedDate(date)
    }
    // Like the wheel snapping into place: the shown date is reported at start and when the bounds move
    LaunchedEffect(minDate, maxDate) { choose(date) }
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        PickerColumn("День", date.dayOfMonth.toString(), textColor) {
            choose(date.withDayOfMonth((date.dayOfMonth - 1 + it).mod(date.lengthOfMonth()) + 1))
        }
        PickerColumn(
            "Месяц",
            date.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru")).replaceFirstChar { it.uppercase() },
            textColor
        ) { choose(date.withMonth((date.monthValue - 1 + it).mod(12) + 1)) }
        PickerColumn("Год", date.year.toString(), textColor) { choose(date.plusYears(it.toLong())) }
    }
}

@Composable
private fun PickerColumn(label: String, value: String, color: Color, step: (Int) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "▲",
            color = color,
            modifier = Modifier.semantics { contentDescription = "$label +" }.clickable { step(1) }.padding(8.dp)
        )
        Text(text = value, color = color, style = MaterialTheme.typography.titleMedium)
        Text(
            text = "▼",
            color = color,
            modifier = Modifier.semantics { contentDescription = "$label -" }.clickable { step(-1) }.padding(8.dp)
        )
    }
}
