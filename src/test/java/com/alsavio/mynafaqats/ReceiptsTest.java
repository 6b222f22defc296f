/*
 * Robolectric tests that drive the receipt screens with clicks and typed text, then check two
 * things: what the screens show (list rows, the footer balance line, toasts) and the receipts
 * stored through catchRecepitDao. receipts reads one account's receipts straight from that DAO.
 * fillReceipt fills and submits the receipt dialog that a click on edit_cus_interface3 or an edit
 * action opens, so each call must follow one of those. Accounts come from AccountsTest.customer.
 * Receipt rows come from MainActivityTest.receipt, whose arguments, as ReportsTest uses them, are
 * the customer id, the amount and whether it is for him. Checks that follow a change first pass
 * the same condition to settle.
 */
package com.alsavio.mynafaqats;

import static com.alsavio.mynafaqats.AccountsTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.add.AddCatchRecepitActivity;
import com.alsavio.mynafaqats.add.AddCatchWithCusActivity;
import com.alsavio.mynafaqats.allactivity.AllCatchRecepitActivity;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.search.SearchCatchRecipitActivity;

import com.github.bkhezry.searchablespinner.SearchableSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

public class ReceiptsTest extends AppTest {

    /**
     * Queries by the account's id, so receipts of other accounts stay out of every count below.
     */
    private static List<CatchRecepit> receipts(Customer customer) {
        return value(db().catchRecepitDao().getAllStores(customer.getId()));
    }

    /**
     * forHim true clicks radiobutton1 and false clicks radiobutton2; the footer checks below show
     * radiobutton1 adding to the له side and radiobutton2 to the علية side. The dialog is looked
     * up on the activity passed in, so after a recreate it is the new instance's dialog that gets
     * filled.
     */
    private static void fillReceipt(AllCatchRecepitActivity activity, String amount, String note, boolean forHim) {
        View form = dialog(activity, "example dialog").getWindow().getDecorView();
        type(form, R.id.tr_price, amount);
        type(form, R.id.tr_note, note);
        form.findViewById(forHim ? R.id.radiobutton1 : R.id.radiobutton2).performClick();
        form.findViewById(R.id.addValue).performClick();
        settle();
    }

    @Test
    public void addsEditsAndDeletesAnAccountsReceiptsWithTheBalance() {
        Customer salem = customer("سالم", 1);
        // The account travels as the "customer" extra, which is how AllCatchRecepitActivity learns
        // whose receipts to list.
        Intent intent = new Intent(context(), AllCatchRecepitActivity.class).putExtra("customer", salem);
        AllCatchRecepitActivity activity = Robolectric.buildActivity(AllCatchRecepitActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        // First receipt: 500 for him, with the dialog's own default date.
        fillReceipt(activity, "500", "دفعة", true);
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        // The second receipt gets a picked date before its amount is filled in. DatePicker months
        // start at zero, so month 0 is January and the stored date formats with 01 as its month,
        // as checked further down.
        dialog(activity, "example dialog").findViewById(R.id.tr_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        fillReceipt(activity, "200", "سلفة", false);
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        // An empty amount is refused: the toast reports missing data, the dialog stays open and
        // has to be dismissed by hand, and no third row appears.
        fillReceipt(activity, "", "بلا مبلغ", true);
        assertEquals("البيانات ناقصة", toast());
        dialog(activity, "example dialog").dismiss();
        // Worked balance: 500 for him minus 200 on him leaves 300 on the له side.
        settle(() -> rows(list).size() == 2);
        assertEquals(2, rows(list).size());
        assertEquals("له:- 300 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));

        // Long-pressing the row whose details text is the note "سلفة" brings up the row actions
        // that the next line clicks.
        longPress(activity, row(list, R.id.details, "سلفة"));
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        // The edit dialog opens filled with the stored amount and the picked date rather than a
        // fresh default.
        assertEquals("200", text(dialog(activity, "example dialog").getWindow().getDecorView(), R.id.tr_price));
        assertEquals("2024-01-05", text(dialog(activity, "example dialog").getWindow().getDecorView(), R.id.tr_date));
        // Raising 200 to 650 flips the sign: 500 − 650 = −150, shown as 150 on the علية side.
        fillReceipt(activity, "650", "سلفة", false);
        settle(() -> text(activity.getWindow().getDecorView(), R.id.footer_sum).equals("علية:- 150 ريال "));
        assertEquals("علية:- 150 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
        // Editing changes the receipt in place (still two), the picked date survives the edit, and
        // the edited receipt is expected first in what getAllStores returns.
        assertEquals(2, receipts(salem).size());
        assertEquals("2024-01-05", config.formatDate(receipts(salem).get(0).getUpdate_at()));

        // Deleting the 500 receipt must leave only the 650 one.
        longPress(activity, row(list, R.id.details, "دفعة"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> receipts(salem).size() == 1);
        assertEquals(650, receipts(salem).get(0).getPrice());

        // the last receipt gone, the footer shows a zero balance
        longPress(activity, row(list, R.id.details, "سلفة"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> receipts(salem).isEmpty());
        // With no receipts left the balance is 0, and the footer is expected to use the علية label
        // for it, not له.
        settle(() -> text(activity.getWindow().getDecorView(), R.id.footer_sum).equals("علية:- 0 ريال "));
        assertEquals("علية:- 0 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
    }

    @Test
    public void receiptDialogComesBackAfterARotationAndStillSaves() {
        Customer salem = customer("سالم", 1);
        Intent intent = new Intent(context(), AllCatchRecepitActivity.class).putExtra("customer", salem);
        // The controller is kept rather than just the activity, so recreate can rebuild the screen
        // as a rotation would.
        ActivityController<AllCatchRecepitActivity> screen = Robolectric.buildActivity(AllCatchRecepitActivity.class, intent).setup();
        screen.get().findViewById(R.id.edit_cus_interface3).performClick();
        // Lets the dialog opened by the click appear before the recreate, so the dialog that
        // returns is that one.
        settle();
        // recreate yields a new activity instance, and fillReceipt finds the dialog on it; the
        // test therefore fails if the recreated screen does not show the dialog again or its save
        // no longer reaches the database.
        fillReceipt(screen.recreate().get(), "70", "دفعة", true);
        settle(() -> receipts(salem).size() == 1);
        assertEquals(70, receipts(salem).get(0).getPrice());
    }

    @Test
    public void searchFindsReceiptsByPartOfTheAccountsName() {
        // Customer id 1, amount 40, for him; inserted directly, without going through any screen.
        CatchRecepit receipt = MainActivityTest.receipt(1, 40, true);
        // The search is expected to match this name stored on the receipt; "سال" below is only its
        // first three letters.
        receipt.setCustomer_name("سالم");
        receipt.setUpdate_at(new Date());
        offMain(() -> db().catchRecepitDao().insert(receipt));
        SearchCatchRecipitActivity search = Robolectric.buildActivity(SearchCatchRecipitActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.recyclerview_data);
        type(search.getWindow().getDecorView(), R.id.search_view, "سال");
        settle(() -> rows(results).size() == 1);
        assertEquals("40", text(rows(results).get(0), R.id.w_amount));
    }

    @Test
    public void addCatchRecepitSavesAReceiptForTheAccountPickedInItsDialog() {
        // Two accounts exist, so the picker must list both, and choosing the second shows the pick
        // is not just the first row.
        customer("سالم", 1);
        Customer khaled = customer("خالد", 0);
        AddCatchRecepitActivity activity = Robolectric.buildActivity(AddCatchRecepitActivity.class).setup().get();
        activity.findViewById(R.id.tr_name_2).performClick();
        // The click on the name field opens a dialog whose RecyclerView lists the accounts; the
        // wait for two rows covers their loading.
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
        settle(() -> rows(accounts).size() == 2);
        row(accounts, R.id.title, "خالد").performClick();
        assertEquals("خالد", text(activity.getWindow().getDecorView(), R.id.tr_name_2));
        type(activity.getWindow().getDecorView(), R.id.tr_price, "120");
        // radiobutton2 marks the receipt as not for him, which isFor_him false confirms below; the
        // typed amount is expected in total, and saving finishes the activity.
        activity.findViewById(R.id.radiobutton2).performClick();
        activity.findViewById(R.id.save_menu).performClick();
        settle(() -> receipts(khaled).size() == 1);
        assertEquals(120, receipts(khaled).get(0).getTotal());
        assertFalse(receipts(khaled).get(0).isFor_him());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addCatchWithCusPicksAnAccountInTheNarrowedSpinnerAndListsItsReceipts() {
        customer("سالم", 1);
        Customer khaled = customer("خالد", 1);
        Customer majed = customer("ماجد", 0);
        AddCatchWithCusActivity activity = Robolectric.buildActivity(AddCatchWithCusActivity.class).setup().get();
        // SearchableSpinner adds its children in the order chosen-item text, search field, list,
        // so indexes 0 to 2 below reach them.
        SearchableSpinner spinner = activity.findViewById(R.id.etCustomersearchableSpinner);
        settle();
        // Tapping child 0 opens an emptied search field; typing "خال" then leaves only خالد of the
        // three accounts.
        spinner.getChildAt(0).performClick();
        ((EditText) spinner.getChildAt(1)).setText("خال");
        ListView choices = (ListView) spinner.getChildAt(2);
        assertEquals(1, choices.getAdapter().getCount());
        // Position 0 belongs to the narrowed list; the spinner maps it back to the account's
        // position in its full adapter before reporting it.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        type(activity.getWindow().getDecorView(), R.id.tr_price, "90");
        type(activity.getWindow().getDecorView(), R.id.tr_note, "دين");
        activity.findViewById(R.id.radiobutton1).performClick();
        activity.findViewById(R.id.addValue).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 1);
        assertEquals("دين", text(rows(list).get(0), R.id.details));
        // One receipt of 90 for him gives 90 on the له side.
        assertEquals("له:- 90 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
        assertEquals(1, receipts(khaled).size());

        // another account's receipt, its amount cut at nine digits, and only that account listed
        spinner.getChildAt(0).performClick();
        ((EditText) spinner.getChildAt(1)).setText("ماج");
        // choices is still the same ListView; each filter sets a new adapter on it, so
        // getAdapter() here returns the list narrowed to ماجد.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        // Ten digits are typed, and the expected footer keeps the first nine, 300000000;
        // 3000000000 itself is above int's limit of 2147483647.
        type(activity.getWindow().getDecorView(), R.id.tr_price, "3000000000");
        type(activity.getWindow().getDecorView(), R.id.tr_note, "قرض");
        activity.findViewById(R.id.radiobutton2).performClick();
        activity.findViewById(R.id.addValue).performClick();
        settle(() -> receipts(majed).size() == 1);
        // The extra settle lets the list refresh after the save before its rows are counted.
        settle();
        // Only ماجد's receipt is listed, so the list follows the spinner's current account instead
        // of adding to خالد's.
        assertEquals(1, rows(list).size());
        assertEquals("قرض", text(rows(list).get(0), R.id.details));
        assertEquals("علية:- 300000000 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
    }
}
