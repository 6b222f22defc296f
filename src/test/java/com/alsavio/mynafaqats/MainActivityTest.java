/*
 * Checks the home screen's two totals and the seeding of one general category per type, then
 * proves rows added while home is stopped are counted once on return. receipt and purchaing build
 * unsaved rows and are reused by DataLayerTest and PurchasesTest.
 */
package com.alsavio.mynafaqats;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;

import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Purchaing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

    /**
     * forHim picks which side of the balance the receipt counts toward; price and total both get
     * the amount.
     */
    static CatchRecepit receipt(int customerId, int amount, boolean forHim) {
        CatchRecepit receipt = new CatchRecepit();
        receipt.setCustomer_id(customerId);
        receipt.setPrice(amount);
        receipt.setTotal(amount);
        receipt.setFor_him(forHim);
        return receipt;
    }

    /**
     * type 1 and type 2 entries feed different totals on home.
     */
    static Purchaing purchaing(int categoryId, int type, int amount) {
        Purchaing purchaing = new Purchaing();
        purchaing.setCategory_id(categoryId);
        purchaing.setType(type);
        purchaing.setPrice(amount);
        purchaing.setTotal(amount);
        return purchaing;
    }

    @Test
    public void homeShowsTotalsAndSeedsOneGeneralCategoryPerType() {
        offMain(() -> {
            db().catchRecepitDao().insert(receipt(1, 100, true));
            db().catchRecepitDao().insert(receipt(1, 30, false));
            db().purchaingDao().insert(purchaing(1, 1, 50));
            return db().purchaingDao().insert(purchaing(2, 2, 20));
        });
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View screen = home.get().getWindow().getDecorView();
        // "عليك" is 100 from the forHim receipt plus the 50 type-1 purchase, 150; "لك" is the 30
        // receipt plus the 20 type-2 purchase, 50.
        settle(() -> text(screen, R.id.onHim).equals(" لك : 50 ريال "));
        assertEquals(" عليك : 150 ريال ", text(screen, R.id.forHim));
        assertEquals(" لك : 50 ريال ", text(screen, R.id.onHim));
        // Opening home seeds a "عام" category for each type; the raw query expects two such rows
        // with customer_id 1 and 2.
        try (Cursor types = db().getOpenHelper().getReadableDatabase()
                .query("select customer_id from Category where name = ? order by customer_id", new Object[]{"عام"})) {
            assertEquals(2, types.getCount());
            types.moveToFirst();
            assertEquals(1, types.getInt(0));
            types.moveToNext();
            assertEquals(2, types.getInt(0));
        }

        // an expense and a receipt added while home is in the background count once
        home.pause().stop();
        offMain(() -> {
            db().purchaingDao().insert(purchaing(1, 1, 7));
            return db().catchRecepitDao().insert(receipt(2, 5, true));
        });
        home.restart().start().resume();
        // 150 plus the 7 expense plus the 5 receipt gives 162, while "لك" stays at 50 because
        // neither new row is on that side.
        settle(() -> text(screen, R.id.forHim).equals(" عليك : 162 ريال "));
        assertEquals(" عليك : 162 ريال ", text(screen, R.id.forHim));
        assertEquals(" لك : 50 ريال ", text(screen, R.id.onHim));
        home.pause().stop().destroy();
    }
}
