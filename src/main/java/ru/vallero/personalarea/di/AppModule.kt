/*
 * Declares the two shared dependencies: the network API and the common repository.
 */
package ru.vallero.personalarea.di

import ru.vallero.personalarea.data.remote.SakhaApi
import ru.vallero.personalarea.domain.CommonRepository

interface AppModule {
    val api: SakhaApi
    val commonRepository: CommonRepository
}
