/*
 * Covers the time-difference dialog and the user view model. Host implements the dialog's listener
 * so the reported hours and minutes land in fields, where -1 means the callback never ran.
 * runningTime opens the dialog in a fresh Host, picks the start and then the end time through each
 * icon's TimePickerDialog, and confirms. The view model test inserts two users, waits, then reads
 * them all and searches by name.
 */
package com.alsavio.mynafaqats;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavio.mynafaqats.dialog.TimerDeffrentDialog;
import com.alsavio.mynafaqats.model.User;
import com.alsavio.mynafaqats.viewmodel.UserViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HiddenPartsTest extends AppTest {

    /** A screen that hosts the dialog, as the app would. */
    public static class Host extends AppCompatActivity implements TimerDeffrentDialog.TimerDialogListener {
        /**
         * -1 is the sentinel for "insertTime not called".
         */
        int hours = -1;
        int minutes = -1;

        @Override
        public void insertTime(int hr, int min, int sn) {
            hours = hr;
            minutes = min;
        }
    }

    private static void pickTime(View form, int icon, int hour, int minute) {
        form.findViewById(icon).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time and pressing the positive button delivers it to the dialog's listener
        // as a real pick would.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static Host runningTime(int startHour, int startMinute, int endHour, int endMinute) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        new TimerDeffrentDialog().show(host.getSupportFragmentManager(), "time");
        View form = dialog(host, "time").getWindow().getDecorView();
        pickTime(form, R.id.ivStartTime, startHour, startMinute);
        pickTime(form, R.id.ivEndTime, endHour, endMinute);
        clickPositive(dialog(host, "time"));
        return host;
    }

    @Test
    public void timeDialogReportsTheRunningTimeAcrossMidnightAndWithinADay() {
        // Crossing midnight: 21:30 to 24:00 is 2:30, plus 0:00 to 2:15, gives 4 hours 45 minutes.
        Host night = runningTime(21, 30, 2, 15);
        assertEquals(4, night.hours);
        assertEquals(45, night.minutes);
        // Within a day: 9:00 to 11:15 gives 2 hours 15 minutes.
        Host day = runningTime(9, 0, 11, 15);
        assertEquals(2, day.hours);
        assertEquals(15, day.minutes);

        Host none = Robolectric.buildActivity(Host.class).setup().get();
        new TimerDeffrentDialog().show(none.getSupportFragmentManager(), "time");
        // Confirming without picking any time must only toast a request to choose the time,
        // leaving hours at -1.
        clickPositive(dialog(none, "time"));
        assertEquals("يرجى اختيار الوقت", toast());
        assertEquals(-1, none.hours);
    }

    @Test
    public void userViewModelStoresUsersAndFindsOneByName() {
        UserViewModel users = new UserViewModel(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"سارة", "منى"}) {
            User user = new User();
            user.name = name;
            users.insert(user);
        }
        settle();
        assertEquals(2, value(users.getStrorsList()).size());
        // Only the user named "منى" matches the name lookup.
        List<User> found = value(users.getStoreList("منى"));
        assertEquals(1, found.size());
        assertEquals("منى", found.get(0).name);
    }
}
