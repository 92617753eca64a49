package ru.vallero.personalarea.common

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.vallero.personalarea.SakhaApplication

@RunWith(ManifestProvidersRunner::class)
class InactivityLockTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun returningAfterTimeToKickAsksForPinAgain() {
        assertTrue(SakhaApplication.localDeviceId.isNotBlank())
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        idle()

        activity.pause().stop()
        idle()
        assertTrue(AppPrefs.getSleepTimestamp() > 0)
        activity.restart().resume()
        idle()
        assertFalse(SakhaApplication.isNeedToLogout())

        activity.pause().stop()
        idle()
        AppPrefs.setSleepTimestamp(AppPrefs.getSleepTimestamp() - (Constants.timeToKick + 1) * 1000L)
        activity.restart().resume()
        idle()
        assertTrue(SakhaApplication.isNeedToLogout())
    }
}
