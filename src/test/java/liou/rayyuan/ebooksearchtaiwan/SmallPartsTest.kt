/*
 * Covers two small parts. DialogDismissListener is driven from a real AlertDialog on the search
 * activity. The ClipboardPreferences callable comes from Koin, and invoking it should set the
 * rank-window-seen flag in the preferences DataStore. Both depend on the app's Koin setup, which
 * tearDown stops after each test.
 */
package liou.rayyuan.ebooksearchtaiwan

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.di.ClipboardPreferences
import app.dialogs.DialogDismissListener
import book.repository.KEY_USER_HAS_SEEN_RANK_WINDOW
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun dialogDismissListenerDismissesInModeZeroAndAnyOther() {
        val activity = SearchScreen.open().activity
        // Each mode gets a fresh dialog, because the previous one has already been dismissed.
        for (mode in listOf(0, 1)) {
            val dialog = AlertDialog.Builder(activity).setPositiveButton("OK", null).show()
            // The button reaches only the listener, without AlertDialog's own dismiss after a click.
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setOnClickListener { DialogDismissListener(mode).onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
            button.performClick()
            // Idling runs any dismiss work queued on the main looper before isShowing is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse("mode $mode", dialog.isShowing)
        }
    }

    @Test
    fun rankWindowSeenIsRecordedInTheDataStore() = runBlocking {
        val koin = GlobalContext.get()
        // The trailing () invokes the ClipboardPreferences instance itself. data.first() then
        // reads the DataStore's current snapshot.
        koin.get<ClipboardPreferences>()()
        val preferences = koin.get<DataStore<Preferences>>().data.first()
        // The read gives Boolean?, and a key never written gives null, so this compares against
        // true instead of using assertTrue.
        assertEquals(true, preferences[booleanPreferencesKey(KEY_USER_HAS_SEEN_RANK_WINDOW)])
    }
}
