/*
 * Binds one news item to a click callback, giving a no-argument action that passes that item on.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import ru.vallero.personalarea.data.model.NewsModel

internal class NewsClickAction(
    private val onNewsClick: (NewsModel) -> Unit,
    private val model: NewsModel
) : () -> Unit {

    override fun invoke() {
        onNewsClick(model)
    }
}
