/*
 * A single Robolectric test, using native graphics on an xxhdpi 411×891 dp screen, that finds the
 * launcher activity through the package manager instead of naming it. It loads that class by name,
 * runs the activity through its lifecycle and drains two seconds of main-looper work. It then
 * draws the window's decor view into an ARGB bitmap written as a PNG.
 */
package ru.vallero.personalarea

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.vallero.personalarea.stubs.StubServer

/**
 * The host's part: with the stand-in server running, starts the launcher activity of the app
 * (SakhaApplication comes up first) and saves the first screen as a PNG to -Dstart.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start {
    @Test
    fun start() {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<SakhaApplication>()
        // The `!!` fails the test at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is measured and has a non-zero size for the bitmap.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // Two seconds of looper time let posted frames, animations and server replies land before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Without the start.png system property the file goes to target/start.png. It is made
        // absolute so the printed path is unambiguous, and mkdirs covers a missing directory.
        val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen of ${type.simpleName} saved to $png")
    }
}
