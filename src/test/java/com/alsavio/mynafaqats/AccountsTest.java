/*
 * Robolectric tests of the accounts list screen and the account search screen, run against the
 * real Room database that AppTest opens fresh for each test. Helpers insert accounts straight
 * through CustomerDao off the main thread and drive the add/edit dialog under its "example dialog"
 * tag. They also pick rows by long press and read stored rows back through LiveData. Each test
 * checks both the toasts the screen shows and what reached the table.
 */
package com.alsavio.mynafaqats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.allactivity.AllCustomersActivity;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.search.SearchCustomerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AccountsTest extends AppTest {

    /**
     * Inserts directly, bypassing the screen, and copies the generated id back so receipts can
     * refer to it.
     */
    static Customer customer(String name, int userType) {
        Customer customer = new Customer();
        customer.setName(name);
        customer.setPhone("711111111");
        customer.setUserType(userType);
        customer.setId(offMain(() -> (int) db().customerDao().insert(customer)));
        return customer;
    }

    /**
     * setup() drives the activity to resumed; settle then lets the LiveData list arrive and the
     * rows bind.
     */
    private static AllCustomersActivity open(int userType) {
        Intent intent = new Intent(context(), AllCustomersActivity.class).putExtra("userType", userType);
        AllCustomersActivity activity = Robolectric.buildActivity(AllCustomersActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Types into the form and presses OK; the caller reads the resulting toast and stored rows.
     */
    private static void fillCustomer(AllCustomersActivity activity, String name, String phone) {
        View form = dialog(activity, "example dialog").getWindow().getDecorView();
        type(form, R.id.cus_name, name);
        type(form, R.id.cus_phone, phone);
        clickPositive(dialog(activity, "example dialog"));
    }

    /**
     * Rows of one userType, newest first, since getAllStores orders by id descending.
     */
    private static List<Customer> stored(int userType) {
        return value(db().customerDao().getAllStores(userType));
    }

    private static void pick(AllCustomersActivity activity, String name) {
        longPress(activity, row(activity.findViewById(R.id.recyclerview_data), R.id.info_name, name));
    }

    @Test
    public void addsAccountsAndRefusesADuplicateOrMissingNameOrPhone() {
        AllCustomersActivity activity = open(1);
        // Four ways into the same add dialog are exercised: two buttons, a popup-menu item and the
        // public addCustomer method.
        activity.findViewById(R.id.addCostWithCustomer).performClick();
        fillCustomer(activity, "سالم", "711111111");
        assertEquals("تم اضافة الاسم ", toast());
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        fillCustomer(activity, "خالد", "722222222");
        popup(activity.findViewById(R.id.moreEvent), R.id.addCustomer);
        // Same name with a different phone is still refused, so the duplicate check is on the name
        // alone.
        fillCustomer(activity, "سالم", "733333333");
        assertEquals("الاسم موجود مسبقا", toast());
        activity.addCustomer();
        fillCustomer(activity, "", "744444444");
        assertEquals(" حقل الاسم مطلوب ", toast());
        activity.addCustomer();
        fillCustomer(activity, "ماجد", "");
        assertEquals(" حقل التلفون مطلوب ", toast());

        // Only the first two adds got through; the three refused ones leave no row, and nothing
        // was stored under type 0.
        settle(() -> rows(activity.findViewById(R.id.recyclerview_data)).size() == 2);
        assertEquals(2, rows(activity.findViewById(R.id.recyclerview_data)).size());
        assertEquals(2, stored(1).size());
        assertEquals(0, stored(0).size());
    }

    @Test
    public void editsAnAccountAndDeletesOnlyOneWithoutReceipts() {
        // Salem is inserted before Khalid, so with ids descending stored(1) lists Khalid at index
        // 0 and Salem at index 1.
        Customer salem = customer("سالم", 1);
        customer("خالد", 1);
        // One receipt tied to Salem, which later blocks deleting that account.
        offMain(() -> db().catchRecepitDao().insert(MainActivityTest.receipt(salem.getId(), 100, true)));
        AllCustomersActivity activity = open(1);

        pick(activity, "سالم");
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        AlertDialog form = dialog(activity, "example dialog");
        // The edit form opens filled with the picked account's values.
        assertEquals("سالم", text(form.getWindow().getDecorView(), R.id.cus_name));
        type(form.getWindow().getDecorView(), R.id.cus_phone, "712345678");
        clickPositive(form);
        assertEquals("تم تعديل الاسم ", toast());
        settle(() -> stored(1).get(1).getPhone().equals("712345678"));
        assertEquals("712345678", stored(1).get(1).getPhone());
        pick(activity, "سالم");
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        // Renaming to another account's name is refused like a duplicate add.
        fillCustomer(activity, "خالد", "712345678");
        assertEquals("الاسم موجود مسبقا", toast());
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        fillCustomer(activity, "سالم علي", "712345678");
        settle(() -> stored(1).get(1).getName().equals("سالم علي"));

        pick(activity, "سالم علي");
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle();
        // The account with a receipt stays, and the linked-account toast is shown.
        assertEquals("هذا الحساب مرتبط بعمليات حسابية", toast());
        pick(activity, "خالد");
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        // Khalid has no receipts, so his delete goes through and only Salem's renamed row remains.
        settle(() -> stored(1).size() == 1);
        assertEquals(1, stored(1).size());
        assertEquals("سالم علي", stored(1).get(0).getName());

        // the refused account stays when a later list of receipts arrives empty
        CatchRecepit receipt = value(db().catchRecepitDao().getAllStores()).get(0);
        offMain(() -> {
            db().catchRecepitDao().delete(receipt);
            return null;
        });
        settle();
        assertEquals(1, stored(1).size());
    }

    @Test
    public void accountDialogComesBackAfterARotationAndStillSaves() {
        // Built by hand to keep the controller, whose recreate() rebuilds the activity as a
        // rotation would.
        Intent intent = new Intent(context(), AllCustomersActivity.class).putExtra("userType", 1);
        ActivityController<AllCustomersActivity> screen = Robolectric.buildActivity(AllCustomersActivity.class, intent).setup();
        screen.get().addCustomer();
        settle();
        // Filled on the recreated activity, so the fragment must have come back under its tag with
        // a save that still reaches the database.
        fillCustomer(screen.recreate().get(), "سالم", "711111111");
        settle(() -> stored(1).size() == 1);
        assertEquals("سالم", stored(1).get(0).getName());
    }

    @Test
    public void searchFindsAnAccountByPartOfItsName() {
        // One account of each userType, since the search screen covers both.
        customer("سالم", 1);
        customer("خالد", 0);
        SearchCustomerActivity search = Robolectric.buildActivity(SearchCustomerActivity.class).setup().get();
        // ال occurs inside both names, not at their start, so the search must match within the
        // name.
        type(search.getWindow().getDecorView(), R.id.search_view, "ال");
        RecyclerView results = search.findViewById(R.id.recyclerview_data);
        settle(() -> rows(results).size() == 2);
        assertEquals(2, rows(results).size());
        type(search.getWindow().getDecorView(), R.id.search_view, "خال");
        settle(() -> rows(results).size() == 1);
        assertEquals("خالد", text(rows(results).get(0), R.id.info_name));
        // One changed letter leaves no match, and the list empties.
        type(search.getWindow().getDecorView(), R.id.search_view, "خالز");
        settle();
        assertEquals(0, rows(results).size());
    }
}
