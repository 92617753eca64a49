/*
 * Lets the user pick a date range and passes it to the caller through onSetRange as a pair of
 * epoch-millisecond bounds. An AnimatedContent keyed on customPeriod swaps between a list of
 * preset periods and a two-step wheel picker, and both panels slide vertically and fade over
 * Constants.transitionDuration. The presets compute both bounds from the current time at once. The
 * custom panel first collects a start date, then reuses the same wheel, floored at that start, for
 * the end date. Cancelling reports a pair of nulls.
 */
package ru.vallero.personalarea.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.commandiron.wheel_picker_compose.WheelDatePicker
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import ru.vallero.personalarea.common.Constants
import ru.vallero.personalarea.common.montserratFamily
import ru.vallero.personalarea.presentation.ui.theme.PersonalAreaTheme
import ru.vallero.personalarea.presentation.ui.theme.NeutralBlack
import ru.vallero.personalarea.presentation.ui.theme.SemanticBlue

/**
 * The opt-in is required by LocalOverscrollConfiguration, which the custom panel overrides.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DateRangePickerView(
    startDate: String,
    onSetRange: (Pair<Long?, Long?>) -> Unit,
) {
    // Chooses the panel: false shows the presets and true shows the wheel picker. Only the "Задать
    // период" item changes it, and nothing here sets it back.
    var customPeriod by remember {
        mutableStateOf(false)
    }

    // True while the wheel is choosing the start of the range. The first confirm flips it to
    // false, and the header and button labels follow it.
    var isLowerRangeItem by remember {
        mutableStateOf(true)
    }

    // Holds the last date the wheel snapped to, or null before any snap. Both steps share it and
    // it is never cleared, so if no new snap arrives after the start is confirmed, the end bound
    // equals the start.
    var date by remember {
        mutableStateOf<LocalDate?>(null)
    }

    // Start bound in epoch millis at UTC midnight, kept between the two steps of the custom panel.
    var fromDate by remember {
        mutableStateOf<Long?>(null)
    }

    // Lower limit of the wheel, parsed once from startDate with Constants.datePattern. Because
    // remember has no key, a later startDate is ignored. A string that does not match the pattern
    // makes parse throw.
    var minDate by remember {
        mutableStateOf(LocalDate.parse(startDate, DateTimeFormatter.ofPattern(Constants.datePattern)))
    }

    AnimatedContent(
        targetState = customPeriod,
        transitionSpec = {
            slideInVertically(animationSpec = tween(Constants.transitionDuration)) { fullHeight ->
                fullHeight
            } + fadeIn() togetherWith slideOutVertically(animationSpec = tween(Constants.transitionDuration)) { fullHeight ->
                fullHeight
            } + fadeOut()
        },
        label = ""
    ) { isCustom ->
        if (isCustom) {
            // White panel whose clickable has an empty handler and no indication. Taps on its
            // empty space are consumed here without a ripple.
            Box(
                modifier = Modifier
                    .background(Color.White)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
            ) {
                // Providing null turns off the overscroll effect for scrollable content inside,
                // including the wheel.
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Constants.defaultPaddingHorizontal),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(Modifier.height(10.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Bottom
                        ) {
                            // Cancel reports (null, null) to the caller and leaves the step and
                            // the selected dates as they are.
                            Text(
                                text = "Отмена",
                                modifier = Modifier.clickable(onClick = {
                                    onSetRange(Pair(null, null))
                                }),
                                style = TextStyle(
                                    color = Color.DarkGray,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montserratFamily
                                )
                            )
                            // Weight 1 lets the title take all the space between the two buttons,
                            // so the centred text sits between them.
                            Text(
                                text = if(isLowerRangeItem) "Начало периода" else "Конец периода" ,
                                modifier = Modifier
                                    .weight(1f),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = NeutralBlack,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montserratFamily
                                )
                            )
                            Text(
                                text = if(isLowerRangeItem) "Далее" else "Готово",
                                modifier = Modifier.clickable(onClick = {
                                    if(isLowerRangeItem){
                                        // Moving to the end step stores the start as the UTC
                                        // midnight of the snapped day. The wheel's minimum becomes
                                        // that day, so the end cannot be earlier. With no snapped
                                        // date, fromDate becomes null and minDate stays unchanged.
                                        isLowerRangeItem = false
                                        fromDate = date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
                                        date?.let {
                                            minDate = it
                                        }
                                    } else {
                                        // Both bounds are UTC midnights, so choosing the same day
                                        // for both yields equal values and the range carries no
                                        // time of day. A null date gives a null end.
                                        onSetRange(Pair(fromDate, date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()))
                                    }
                                }),
                                style = TextStyle(
                                    color = SemanticBlue,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = montserratFamily
                                )
                            )
                        }
                        Spacer(Modifier.height(10.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(2.dp)
                                .background(Color.Gray.copy(alpha = 0.5f))
                        )
                        Spacer(Modifier.height(30.dp))
                        // startDate and maxDate are both today, so the wheel opens on today and
                        // cannot go past it. Only onSnappedDate feeds the selection back into
                        // date.
                        WheelDatePicker(
                            modifier = Modifier.fillMaxWidth(),
                            startDate = LocalDate.now(),
                            minDate = minDate,
                            maxDate = LocalDate.now(),
                            textColor = NeutralBlack,
                            onSnappedDate = {
                                date = it
                            }
                        )
                        Spacer(Modifier.height(30.dp))
                    }
                }
            }
        } else {
            // The same click-consuming white panel as the custom one, here holding the preset
            // list.
            Box(
                modifier = Modifier
                    .background(Color.White)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Constants.defaultPaddingHorizontal)
                ) {
                    Spacer(Modifier.height(25.dp))
                    Text(
                        text = "Выберите период",
                        style = TextStyle(
                            color = SemanticBlue,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFamily
                        )
                    )
                    Spacer(Modifier.height(20.dp))
                    // The start is now minus one calendar month in the default time zone, and the
                    // end is now, both keeping the current time of day. Calendar clamps the day of
                    // month: from the 31st of a month that follows a 30-day month, the start lands
                    // on the 30th.
                    PeriodItemView(
                        title = "Месяц",
                        onClick = {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.MONTH, -1)
                            val startMillis = calendar.timeInMillis
                            val endMillis = Calendar.getInstance().timeInMillis
                            onSetRange(Pair(startMillis, endMillis))
                        }
                    )
                    // Works like the month preset but goes three months back, with the same
                    // clamping of the day of month.
                    PeriodItemView(
                        title = "Три месяца",
                        onClick = {
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.MONTH, -3)
                            val startMillis = calendar.timeInMillis
                            val endMillis = Calendar.getInstance().timeInMillis
                            onSetRange(Pair(startMillis, endMillis))
                        }
                    )
                    // Reports no range. It only switches the AnimatedContent to the wheel picker.
                    PeriodItemView(
                        title = "Задать период",
                        onClick = {
                            customPeriod = !customPeriod
                        }
                    )
                    Spacer(Modifier.height(30.dp))
                }
            }
        }
    }
}

/**
 * A tappable list entry: the title sits between 10dp spacers with a faint 1dp divider under it.
 * The whole column, divider included, receives the click.
 */
@Composable
private fun PeriodItemView(
    title: String,
    onClick: () -> Unit
){
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
    ) {
        Spacer(Modifier.height(10.dp))
        Text(
            text = title,
            style = TextStyle(
                color = NeutralBlack,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFamily
            )
        )
        Spacer(Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(NeutralBlack.copy(alpha = 0.2f))
        )
    }
}

@Preview
@Composable
private fun PeriodItemViewPreview(){
    PersonalAreaTheme {
        PeriodItemView("Задать период", {})
    }
}

/**
 * Renders the preset panel. The start string must match Constants.datePattern, or composition
 * fails while parsing minDate.
 */
@Preview
@Composable
private fun DateRangePickerViewPreview(){
    PersonalAreaTheme {
        DateRangePickerView("12.10.2010", {})
    }
}
