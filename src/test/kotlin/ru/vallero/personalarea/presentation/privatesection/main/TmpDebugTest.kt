package ru.vallero.personalarea.presentation.privatesection.main

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.vallero.personalarea.common.ManifestProvidersRunner
import ru.vallero.personalarea.presentation.privatesection.root.PrivateSectionRobot

@RunWith(ManifestProvidersRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TmpDebugTest : PrivateSectionRobot() {
    @Test
    fun debug() {
        resetServer()
        open()
        val main = Thread.currentThread()
        Thread {
            Thread.sleep(25_000)
            repeat(3) {
                println("STACK-DUMP ----")
                main.stackTrace.take(70).forEach { println("  at $it") }
                Thread.sleep(3000)
            }
        }.apply { isDaemon = true }.start()
        tap("№ 10000001")
        waitText("Лицевой счет № 10000001")
        println("DEBUG OK")
    }
}
