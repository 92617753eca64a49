/*
 * Shared no-argument lambda that does nothing when invoked.
 */
package ru.vallero.personalarea.presentation.privatesection.main.main

private val MainScreenEmptyAction = {}
