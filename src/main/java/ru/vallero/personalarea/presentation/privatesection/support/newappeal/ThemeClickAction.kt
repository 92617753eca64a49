package ru.vallero.personalarea.presentation.privatesection.support.newappeal

import ru.vallero.personalarea.common.ClickHelper

// Guards the theme selection against repeated taps
@Suppress("FunctionName")
private fun ThemeClickAction(viewModel: NewAppealViewModel?): () -> Unit = {
    ClickHelper.instance.clickOnce(SelectThemeAction(viewModel))
}
