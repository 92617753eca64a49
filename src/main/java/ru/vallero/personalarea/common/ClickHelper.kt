/*
 * Drops actions that arrive within 500 ms of the last accepted one, across all callers. For
 * example, clicks at 1000, 1300 and 1500 ms run the first and third.
 */
package ru.vallero.personalarea.common

object ClickHelper {
    private const val clickInterval = 500L
    private var lastClickTime = 0L

    @get:JvmName("instance")
    val instance: ClickHelper
        get() = this

    fun getInstance(): ClickHelper = this

    fun clickOnce(action: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= clickInterval) {
            lastClickTime = now
            action()
        }
    }
}
