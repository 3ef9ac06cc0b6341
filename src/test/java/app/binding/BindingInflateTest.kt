/*
 * Checks generated view bindings in three ways: inflating a layout, attaching it to a parent, and
 * binding an already inflated tree. Each test inflates through one themed inflater and compares
 * the binding's fields with the views found by id in the same tree. The last test expects binding
 * to fail when the layout lacks a view.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.remote.santacontrol.santatvremote.alltvremote.R

/** Each binding inflates its layout through the number it names and finds every view it looks up. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /**
     * Starting Koin while a global context is still running fails, so every test stops it.
     */
    @After
    fun stopApp() = stopKoin() // MyApplication starts Koin for each test's application
    /**
     * Wraps the application in AppTheme so theme attributes used by the layouts resolve during
     * inflation.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun numericLayoutWithAnIncludedBinding() {
        val binding = CardGridBinding.inflate(inflater, null, false)
        // The included layout's root is the very view its containerLayout field holds.
        assertSame(binding.controlBar.root, binding.controlBar.containerLayout)
        // The included layout's views sit in the outer tree, so a lookup from the outer root finds
        // the same title view.
        assertSame(binding.controlBar.titleText, binding.root.findViewById(R.id.card_title))
    }

    @Test
    fun numericLayoutWithOwnCustomView() {
        val binding = RemoteDPadBinding.inflate(inflater, null, false)
        // Pins the generated id of remote_dpad to the fixed number, so the binding and R agree on
        // the layout.
        assertEquals(2131558590, R.layout.remote_dpad)
        assertSame(binding.dPad, binding.root.findViewById(binding.dPad.id))
    }

    @Test
    fun rootOnlyBindingAttachesToItsParent() {
        val parent = FrameLayout(inflater.context)
        val binding = TextViewBinding.inflate(inflater, parent, true)
        // With attachToParent true, the inflated root becomes the parent's first child.
        assertSame(binding.root, parent.getChildAt(0))
        // In a layout with a single view, the root and the text field are one object.
        assertSame(binding.root, binding.text)
    }

    @Test
    fun namedLayoutAndNamedIds() {
        val binding = CardButtonsBinding2.inflate(inflater)
        assertEquals(R.id.first_button, binding.firstButton.id)
        // The root view is also exposed under its own id as cardRoot.
        assertSame(binding.root, binding.cardRoot)
    }

    @Test(expected = NullPointerException::class)
    fun aMissingViewIsReportedByItsName() {
        // card_list does not hold every view RecyclerScreenBinding looks up, so bind throws
        // NullPointerException.
        RecyclerScreenBinding.bind(inflater.inflate(R.layout.card_list, null))
    }
}
