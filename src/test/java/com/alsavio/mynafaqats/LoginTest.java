/*
 * Drives the login button through its checks in order: no network, a wrong-length number, a
 * missing password, then a complete entry that shows the progress indicator. The active network is
 * controlled with Robolectric's ConnectivityManager shadow, and the last step opens registration
 * from the "إنشاء حساب" link.
 */
package com.alsavio.mynafaqats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

public class LoginTest extends AppTest {

    @Test
    public void loginChecksConnectionNumberAndPasswordAndOffersRegistration() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.getWindow().getDecorView();
        View button = login.findViewById(R.id.email_sign_in_button);

        // With no active network, the click stops at the connection toast before any field is
        // checked.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals("يرجى الاتصال باالانترنت ", toast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Eight digits are refused as a wrong number; the nine-digit number on the next try passes
        // on to the password check.
        type(screen, R.id.number, "71234567");
        button.performClick();
        assertEquals("الرقم غير صحيح", toast());
        type(screen, R.id.number, "712345678");
        button.performClick();
        assertEquals("كلمة المرور غير صحيحة", toast());
        type(screen, R.id.password, "secret");
        button.performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.progress_circular).getVisibility());

        ArrayList<View> createAccount = new ArrayList<>();
        // The create-account view is found by its visible text.
        screen.findViewsWithText(createAccount, "إنشاء حساب", View.FIND_VIEWS_WITH_TEXT);
        createAccount.get(0).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
