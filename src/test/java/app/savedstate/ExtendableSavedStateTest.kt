/*
 * Writes an ExtendableSavedState into a Parcel and reads it back through CREATOR. Keys are added
 * as b, then a, and compared by index, so the state read back must keep the written key order.
 * Each bundle's value and the empty super state must also survive.
 */
package app.savedstate

import android.os.Bundle
import android.os.Parcel
import androidx.customview.view.AbsSavedState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtendableSavedStateTest {

    @Test
    fun statesSurviveAParcelInTheirOrder() {
        val state = ExtendableSavedState(AbsSavedState.EMPTY_STATE)
        state.states.put("b", Bundle().apply { putInt("v", 2) })
        state.states.put("a", Bundle().apply { putInt("v", 1) })
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        // Rewinds to the start so createFromParcel reads from where writing began.
        parcel.setDataPosition(0)
        val read = ExtendableSavedState.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        assertEquals(2, read.states.size())
        for (i in 0 until 2) {
            assertEquals(state.states.keyAt(i), read.states.keyAt(i))
            assertEquals(state.states.valueAt(i).getInt("v"), read.states.valueAt(i).getInt("v"))
        }
        assertEquals(AbsSavedState.EMPTY_STATE, read.superState)
    }
}
