/*
 * Robolectric tests of the activation gate. MainActivity hands over to ActivateActivity once the
 * stored transaction amount reaches a limit. ActivateActivity's dialog shows the device id and
 * refuses wrong or empty codes without letting the user leave. A fixed ANDROID_ID set before each
 * test makes the shown id predictable.
 */
package com.alsavio.mynafaqats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivationTest extends AppTest {

    private final SharedPreferenceClass preferences = new SharedPreferenceClass(context());

    @Before
    public void device() {
        // Set before each test so the dialog shows a known id.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @Test
    public void homeGivesWayToActivationOnlyFromTheTransactionLimit() {
        // One below the limit: home stays open and starts nothing.
        preferences.setSharedPreferenceTransActionPrice(99999);
        MainActivity below = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(below.isFinishing());
        assertEquals(null, shadowOf(below).getNextStartedActivity());

        // At 100000 home finishes and opens the activation screen, so the limit is inclusive.
        preferences.setSharedPreferenceTransActionPrice(100000);
        MainActivity gated = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(gated.isFinishing());
        assertEquals(ActivateActivity.class.getName(), shadowOf(gated).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activationShowsAndCopiesTheDeviceIdAndRefusesAWrongOrEmptyCode() {
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        AlertDialog dialog = dialog(activity, "imei dialog");
        View form = dialog.getWindow().getDecorView();

        // The copy button puts the device id on the clipboard, and tvId shows the same id.
        form.findViewById(R.id.cpId).performClick();
        assertEquals("a1b2c3d4", text(form, R.id.tvId));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a1b2c3d4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Under Robolectric the target app is absent, so the screen shows its not-installed toast.
        form.findViewById(R.id.whatsApp).performClick();
        assertEquals("التطبيق ليس مثبتا", toast());

        // The device id itself is not a valid code.
        type(form, R.id.imei_code, "a1b2c3d4");
        clickPositive(dialog);
        assertEquals("رقم تسلسلي غير صحيح ", toast());
        // A failed attempt leaves the stored activation value at "1" and the screen open.
        assertEquals("1", preferences.getSharedPreferenceActivate());
        assertFalse(activity.isFinishing());

        AlertDialog again = dialog(activity, "imei dialog");
        // A fresh dialog replaces the refused one rather than the same object staying up.
        assertTrue(again != dialog && again.isShowing());
        clickPositive(again);
        assertEquals("كود التفعيل مطلوب", toast());
        assertTrue(dialog(activity, "imei dialog").isShowing());
        again = dialog(activity, "imei dialog");
        // Back does not dismiss it: after settling, a dialog is still shown under the tag.
        again.onBackPressed();
        settle();
        assertTrue(dialog(activity, "imei dialog").isShowing());
        assertEquals("1", preferences.getSharedPreferenceActivate());
        assertFalse(activity.isFinishing());

        // a stored code is no watering number
        preferences.setSharedPreferenceActivate("0000");
        // The two preference keys are independent, so storing a code leaves the watering number at
        // its default of 0.
        assertEquals(0, preferences.getSharedPreferenceWATERING_NO());
    }
}
