/*
 * Manual runner that prints either the results or the toast for one keyword, followed by the
 * search records. It closes the shared stub server at the end, so no later test in the same JVM
 * can use SearchScreen.stub.
 */
package liou.rayyuan.ebooksearchtaiwan

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app in Robolectric against the stand-in from stubs/, searches -Dkeyword=... from the
 * search screen, and prints what the screen then shows. Runs only when named (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val keyword = System.getProperty("keyword") ?: "python"
        val screen = SearchScreen.open()
        println("Search screen open; searching \"$keyword\" at ${SearchScreen.stub.baseUrl}")
        screen.search(keyword)
        // A failed request gives a toast and no rows, so either outcome ends the wait.
        screen.waitUntil { screen.resultRows().isNotEmpty() || ShadowToast.getTextOfLatestToast() != null }
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        println("Results:")
        screen.resultRows().forEach { println("  $it") }
        // Record rows may appear after the results, so they get their own wait.
        screen.waitUntil { screen.recordRows().isNotEmpty() }
        println("Search records:")
        screen.recordRows().forEach { println("  $it") }
        SearchScreen.stub.close()
    }
}
