/*
 * Fills a lazy list with one news card per news model in the state, and shows nothing when the
 * state, its data or its news is null.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember

import ru.vallero.personalarea.data.model.NewsModel
import ru.vallero.personalarea.presentation.privatesection.RootState

internal class NewsLazyListContent(
    private val state: RootState?,
    private val onNewsClick: (NewsModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val newsList: List<NewsModel> = state?.applicationDataModel?.news ?: emptyList()
        // With a null key, items are identified by position, and each content type wraps its model
        // in NullContentType.
        scope.items(
            count = newsList.count(),
            key = null,
            contentType = { index -> NullContentType(newsList[index]) },
            itemContent = { index ->
                val model = newsList[index]
                NewsCardView(
                    model = model,
                    onClick = remember(onNewsClick, model) {
                        // Remembered per callback and model, so the click action is rebuilt only
                        // when either one changes.
                        NewsClickAction(onNewsClick = onNewsClick, model = model)
                    },
                )
            },
        )
    }
}
