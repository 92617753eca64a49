/*
 * Turns a key function over news models into one over list indexes, via items[index].
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

import ru.vallero.personalarea.data.model.NewsModel

internal class NewsItemKeyLambda(
    private val key: (NewsModel) -> Any,
    private val items: List<NewsModel>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
