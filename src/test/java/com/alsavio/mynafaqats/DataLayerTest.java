/*
 * Checks the Room DAOs directly, without any screen: category filtering by type and lookup by
 * name, purchase filtering by category, by type or by both, and a full insert, read, update and
 * delete cycle for a receipt that carries dates. Writes run through offMain, and observable query
 * results are unwrapped with value. Fixtures come from the category helper here, which
 * PurchasesTest also uses, and from the receipt and purchaing builders in MainActivityTest.
 */
package com.alsavio.mynafaqats;

import static com.alsavio.mynafaqats.MainActivityTest.purchaing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsavio.mynafaqats.dao.CatchRecepitDao;
import com.alsavio.mynafaqats.dao.PurchaingDao;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DataLayerTest extends AppTest {

    /**
     * Builds an unsaved category; its id is assigned only when a DAO inserts it.
     */
    static Category category(String name, int type) {
        Category category = new Category();
        category.setName(name);
        category.setType(type);
        return category;
    }

    @Test
    public void categoriesFilterByTypeAndLookUpANameUnderLoc() {
        // insert returns the new row id, cast to int here so it can be compared with getCount.
        int food = offMain(() -> (int) db().categoryDao().insert(category("طعام", 1)));
        offMain(() -> db().categoryDao().insert(category("راتب", 2)));

        List<Category> expenses = value(db().categoryDao().getAllStores(1));
        assertEquals(1, expenses.size());
        assertEquals("طعام", expenses.get(0).getName());
        // getCount for a stored name is expected to equal the id that insert returned, and an
        // absent name gives 0.
        assertEquals(food, (int) offMain(() -> db().categoryDao().getCount("طعام")));
        assertEquals(0, (int) offMain(() -> db().categoryDao().getCount("سفر")));
    }

    @Test
    public void purchaingFiltersByCategoryByTypeAndByBoth() {
        PurchaingDao dao = db().purchaingDao();
        offMain(() -> {
            // Rows are (category 1, type 1, 10), (1, 2, 20) and (2, 1, 40): category 1 matches the
            // first two, type 1 matches 10 and 40, and category 1 with type 2 matches only the 20.
            dao.insertAllProducts(Arrays.asList(purchaing(1, 1, 10), purchaing(1, 2, 20), purchaing(2, 1, 40)));
            return null;
        });
        assertEquals(2, value(dao.getAllStores(1)).size());
        assertEquals(2, value(dao.getStrorsListByType(1)).size());
        List<Purchaing> both = value(dao.getStrorsListByType(1, 2));
        assertEquals(1, both.size());
        assertEquals(20, both.get(0).getPrice());
    }

    @Test
    public void receiptsRoundTripWithTheirDatesThroughTheCheckedInDao() {
        CatchRecepitDao dao = db().catchRecepitDao();
        // milliseconds and a zone that Date's own text does not read back
        Date day = new Date(1700000000123L);
        TimeZone zone = TimeZone.getDefault();
        // Dates are written and read under a zone other than the JVM default; the finally block
        // restores the old default so later tests are unaffected even if the read throws.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        CatchRecepit receipt = MainActivityTest.receipt(3, 250, true);
        receipt.setName("دفعة");
        receipt.setCustomer_name("سالم");
        receipt.setCreate_at(day);
        receipt.setUpdate_at(day);
        int id = offMain(() -> (int) dao.insert(receipt));

        CatchRecepit stored;
        try {
            stored = offMain(() -> dao.getStores(id));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Both date fields must come back equal to the original Date, milliseconds included.
        assertEquals(day, stored.getUpdate_at());
        assertEquals(day, stored.create_at);
        assertTrue(stored.isFor_him());
        assertEquals("سالم", stored.getCustomer_name());
        assertEquals(1, value(dao.getAllStores(3)).size());
        assertEquals(0, value(dao.getAllStores(4)).size());
        // A LIKE pattern wrapped in % on both sides must find this one receipt.
        assertEquals(1, value(dao.getAllSearchCartItem("%ال%")).size());

        stored.setPrice(300);
        // Clearing update_at must store null on update rather than keep the earlier date.
        stored.setUpdate_at(null);
        offMain(() -> {
            dao.update(stored);
            return null;
        });
        CatchRecepit updated = offMain(() -> dao.getStores(id));
        assertEquals(300, updated.getPrice());
        assertNull(updated.getUpdate_at());
        offMain(() -> {
            dao.delete(updated);
            return null;
        });
        // After the delete, looking the id up yields null.
        assertNull(offMain(() -> dao.getStores(id)));
    }
}
