/*
 * Renders one activity for inspection. It starts the screen named by system properties, prints the
 * visible view tree, then draws ten frames into a bitmap and saves it as a PNG.
 */
package com.dortefen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts a screen under Robolectric, the app's host here (not in the default test run):
 *   mvn test -Dtest=ScreenRun -Dscreen=<activity class> -Dprotocol=<json file> [-Dpng=<file>]
 * Prints each visible view with its id and text, and writes a PNG of the screen where native
 * graphics renders.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRun {

    @Test
    fun run() {
        // The screen property is required; without it Class.forName fails before anything starts.
        val screen = Class.forName(System.getProperty("screen")).asSubclass(Activity::class.java)
        val protocol = System.getProperty("protocol")?.let { File(it).readText() }
        val root = start(screen, protocol).get().window.decorView
        print(root, 0)
        val png = File(System.getProperty("png", "target/screen.png"))
        try {
            // Any failure here, such as a zero-sized decor view or unavailable native drawing, is
            // caught so the printed tree still stands.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            // Frames for about a second: Fresco fades a picture in from the first frame after it loads.
            repeat(10) {
                Thread.sleep(100)
                // Sleeping lets real background work progress, while idleFor advances the paused
                // main looper's clock by the same 100 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                root.draw(Canvas(bitmap))
            }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: $png")
        } catch (e: Throwable) {
            println("no screen image: $e")
        }
    }

    private fun print(view: View, depth: Int) {
        // isShown is false if this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown) return
        val id = if (view.id == View.NO_ID) "" else
            runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("#" + view.id)
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + id + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
