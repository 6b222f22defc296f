/*
 * Covers entries and categories across the add screen, the per-type summary, the per-category
 * list, category management and the details screen. The stored helpers insert rows and write the
 * returned ids back, so assertions can match screen state against database ids. fillCategory types
 * a name into the category dialog and confirms it, and serves both adding and renaming. Most steps
 * wait until a list or footer shows the expected state, since screens update from the database
 * after it changes.
 */
package com.alsavio.mynafaqats;

import static com.alsavio.mynafaqats.DataLayerTest.category;
import static com.alsavio.mynafaqats.MainActivityTest.purchaing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.add.AdddPurchaingActivity;
import com.alsavio.mynafaqats.allactivity.AllCategoresActivity;
import com.alsavio.mynafaqats.allactivity.AllPurchaingActivity;
import com.alsavio.mynafaqats.allactivity.AllPurchaingTypeActivity;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class PurchasesTest extends AppTest {

    /**
     * Builds with DataLayerTest.category, inserts it, and copies the new row id onto the object.
     */
    static Category stored(String name, int type) {
        Category category = category(name, type);
        category.setId(offMain(() -> (int) db().categoryDao().insert(category)));
        return category;
    }

    /**
     * Fills the category id and name from a stored category and stamps update_at with the current
     * time before inserting.
     */
    static Purchaing stored(Category category, int type, String name, int amount) {
        Purchaing purchaing = purchaing(category.getId(), type, amount);
        purchaing.setName(name);
        purchaing.setCategory_name(category.getName());
        purchaing.setUpdate_at(new java.util.Date());
        purchaing.setId(offMain(() -> (int) db().purchaingDao().insert(purchaing)));
        return purchaing;
    }

    /**
     * All entries of one type, across categories.
     */
    private static List<Purchaing> entries(int type) {
        return value(db().purchaingDao().getStrorsListByType(type));
    }

    private static List<Category> categories(int type) {
        return value(db().categoryDao().getAllStores(type));
    }

    /**
     * Sets the class on the given intent, so callers pass only extras such as "type" or "edit".
     */
    private static AdddPurchaingActivity addScreen(Intent extras) {
        return Robolectric.buildActivity(AdddPurchaingActivity.class, extras.setClass(context(), AdddPurchaingActivity.class)).setup().get();
    }

    /**
     * Reads the newest dialog's list; the category pick dialog and the backup dialogs share the
     * my_recycler_view id.
     */
    private static RecyclerView categoryDialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
    }

    /**
     * Expects a dialog fragment tagged "example dialog" with a cus_name field, and confirms it
     * with the positive button.
     */
    private static void fillCategory(androidx.appcompat.app.AppCompatActivity activity, String name) {
        AlertDialog form = dialog(activity, "example dialog");
        type(form.getWindow().getDecorView(), R.id.cus_name, name);
        clickPositive(form);
    }

    @Test
    public void addsAndEditsExpensesRefusingMissingFields() throws Exception {
        Category food = stored("طعام", 1);
        stored("راتب", 2);
        AdddPurchaingActivity add = addScreen(new Intent().putExtra("type", 1));
        View screen = add.getWindow().getDecorView();
        // Saving an empty form is refused first for the missing category.
        add.findViewById(R.id.save_menu).performClick();
        assertEquals("اختار الصنف", toast());
        add.findViewById(R.id.tr_name_2).performClick();
        // The pick dialog lists only type-1 categories, one row, though a type-2 category also
        // exists.
        settle(() -> rows(categoryDialogList()).size() == 1);
        row(categoryDialogList(), R.id.title, "طعام").performClick();
        add.findViewById(R.id.save_menu).performClick();
        // With a category chosen but no price, saving is refused as incomplete data.
        assertEquals("البيانات ناقصة", toast());
        type(screen, R.id.tr_price, "50");
        add.findViewById(R.id.save_menu).performClick();
        assertEquals("اسم المشتريات مطلوب", toast());
        type(screen, R.id.tr_name_purch, "خبز");
        add.findViewById(R.id.tr_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2024, 2, 7) is 7 March, shown unpadded as
        // "2024-3-7".
        picker.updateDate(2024, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2024-3-7", text(screen, R.id.tr_date));
        add.findViewById(R.id.save_menu).performClick();
        settle(() -> entries(1).size() == 1);
        assertTrue(add.isFinishing());
        Purchaing bread = entries(1).get(0);
        assertEquals(food.getId(), bread.getCategory_id());
        // The stored update_at must equal midnight of 7 March in the default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-07"), bread.getUpdate_at());

        AdddPurchaingActivity second = addScreen(new Intent().putExtra("type", 1));
        second.findViewById(R.id.tr_name_2).performClick();
        View categoryDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        categoryDialog.findViewById(R.id.addCategory).performClick();
        // Adding a category named like an existing one is refused; a new name is added and becomes
        // the screen's chosen category.
        fillCategory(second, "طعام");
        assertEquals("الاسم موجود مسبقا", toast());
        categoryDialog.findViewById(R.id.addCategory).performClick();
        fillCategory(second, "سفر");
        assertEquals("سفر", text(second.getWindow().getDecorView(), R.id.tr_name_2));
        type(second.getWindow().getDecorView(), R.id.tr_price, "300");
        type(second.getWindow().getDecorView(), R.id.tr_name_purch, "تذكرة");
        second.findViewById(R.id.save_menu).performClick();
        settle(() -> entries(1).size() == 2);
        // The newer entry lists first, so "خبز" moves to index 1.
        assertEquals("سفر", entries(1).get(0).getCategory_name());
        assertEquals(2, categories(1).size());

        // Opened with an "edit" extra, the form is prefilled and shows the date padded as
        // "2024-03-07".
        AdddPurchaingActivity edit = addScreen(new Intent().putExtra("type", 1).putExtra("edit", bread));
        assertEquals("طعام", text(edit.getWindow().getDecorView(), R.id.tr_name_2));
        assertEquals("2024-03-07", text(edit.getWindow().getDecorView(), R.id.tr_date));
        type(edit.getWindow().getDecorView(), R.id.tr_price, "65");
        edit.findViewById(R.id.save_menu).performClick();
        // Editing updates the same row: the count stays 2, the price becomes 65 and the date is
        // kept.
        settle(() -> entries(1).get(1).getPrice() == 65);
        assertEquals(2, entries(1).size());
        assertEquals(65, entries(1).get(1).getPrice());
        assertEquals(bread.getUpdate_at(), entries(1).get(1).getUpdate_at());
    }

    @Test
    public void typeScreenSumsCategoriesEditsAndDeletesThemAndOpensTheirScreens() {
        Category food = stored("طعام", 1);
        Category travel = stored("سفر", 1);
        stored("راتب", 2);
        // Type-1 sums are 40 + 60 = 100 for "طعام" and 300 for "سفر", 400 in all; the type-2
        // category gives no row.
        stored(food, 1, "خبز", 40);
        stored(food, 1, "لحم", 60);
        stored(travel, 1, "تذكرة", 300);
        Intent intent = new Intent(context(), AllPurchaingTypeActivity.class).putExtra("type", 1);
        AllPurchaingTypeActivity activity = Robolectric.buildActivity(AllPurchaingTypeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 2 && text(row(list, R.id.w_name, "طعام"), R.id.w_amount).equals("100"));
        assertEquals("100", text(row(list, R.id.w_name, "طعام"), R.id.w_amount));
        assertEquals("300", text(row(list, R.id.w_name, "سفر"), R.id.w_amount));
        assertEquals("الاجمالي:- 400 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));

        // Tapping a row opens the per-category screen carrying that category.
        row(list, R.id.w_name, "سفر").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPurchaingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(travel.getId(), ((Category) opened.getSerializableExtra("category")).getId());
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        popup(activity.findViewById(R.id.moreEvent), R.id.categoryMange);
        assertEquals(AllCategoresActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This gesture opens no screen; it brings up edit and delete instead.
        hold(activity, row(list, R.id.w_name, "سفر"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        // Renaming to another category's name is refused; renaming to a new name updates the row.
        fillCategory(activity, "طعام");
        settle(() -> "الاسم موجود مسبقا".equals(toast()));
        assertEquals("الاسم موجود مسبقا", toast());
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        fillCategory(activity, "رحلات");
        settle(() -> categories(1).get(0).getName().equals("رحلات"));
        assertEquals("رحلات", categories(1).get(0).getName());

        // Deleting "طعام" leaves one type-1 category.
        longPress(activity, row(list, R.id.w_name, "طعام"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> categories(1).size() == 1);
        assertEquals("رحلات", categories(1).get(0).getName());
    }

    /**
     * "قديم" has no entries and shows 0. With the screen open, a new category appears and a
     * deletion disappears, and the added 10 makes "هاتف" 90 + 10 = 100. Rows list newest first,
     * each with its own sum.
     */
    @Test
    public void typeScreenKeptOpenShowsEachRowItsOwnCategorysSum() {
        Category general = stored("عام", 1);
        Category clothes = stored("ملابس", 1);
        Category phone = stored("هاتف", 1);
        stored("قديم", 1);
        stored(general, 1, "ماء", 40);
        stored(clothes, 1, "قميص", 55);
        stored(phone, 1, "رصيد", 90);
        Intent intent = new Intent(context(), AllPurchaingTypeActivity.class).putExtra("type", 1);
        AllPurchaingTypeActivity activity = Robolectric.buildActivity(AllPurchaingTypeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 4);

        stored("صيانة", 1);
        settle(() -> rows(list).size() == 5);
        longPress(activity, row(list, R.id.w_name, "قديم"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> rows(list).size() == 4);
        stored(phone, 1, "شريحة", 10);
        String expected = "[صيانة=0, هاتف=100, ملابس=55, عام=40]";
        Supplier<String> shown = () -> rows(list).stream()
                .map(row -> text(row, R.id.w_name) + "=" + text(row, R.id.w_amount))
                .collect(Collectors.toList()).toString();
        settle(() -> expected.equals(shown.get()));
        // The extra settle and assert check the rows still match once remaining work has run.
        settle();
        assertEquals(expected, shown.get());
    }

    @Test
    public void categoryScreenListsItsEntriesOfTheTypeWithTheTotalAndDeletesOne() {
        Category salary = stored("راتب", 2);
        stored(salary, 2, "يناير", 1000);
        stored(salary, 2, "فبراير", 1200);
        // The type-1 entry under this category is left out, so the total is 1000 + 1200 = 2200.
        stored(salary, 1, "خطأ", 5);
        Intent intent = new Intent(context(), AllPurchaingActivity.class).putExtra("type", 2).putExtra("category", salary);
        AllPurchaingActivity activity = Robolectric.buildActivity(AllPurchaingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 2);
        assertEquals(2, rows(list).size());
        assertEquals("الاجمالي:- 2200 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));

        longPress(activity, row(list, R.id.details, "يناير"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> rows(list).size() == 1);
        assertEquals("الاجمالي:- 1200 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
        // Deleting "يناير" leaves 1200 on screen and one type-2 entry stored.
        assertEquals(1, entries(2).size());

        longPress(activity, row(list, R.id.details, "فبراير"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        // Deleting the last entry brings the footer to 0.
        settle(() -> text(activity.getWindow().getDecorView(), R.id.footer_sum).equals("الاجمالي:- 0 ريال "));
        assertEquals("الاجمالي:- 0 ريال ", text(activity.getWindow().getDecorView(), R.id.footer_sum));
    }

    @Test
    public void categoryManagementAddsEditsAndDeletesRefusingOnlyACategorysName() {
        Category salary = stored("راتب", 2);
        stored(salary, 2, "يناير", 1000);
        // A customer named "سالم" exists, yet the same name is accepted for a category, since only
        // category names clash.
        AccountsTest.customer("سالم", 1);
        Intent intent = new Intent(context(), AllCategoresActivity.class).putExtra("type", 2);
        AllCategoresActivity activity = Robolectric.buildActivity(AllCategoresActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 1 && text(rows(list).get(0), R.id.info_phone).equals("1000 ريال "));
        assertEquals("1000 ريال ", text(row(list, R.id.info_name, "راتب"), R.id.info_phone));

        activity.findViewById(R.id.edit_cus_interface3).performClick();
        fillCategory(activity, "راتب");
        assertEquals("الاسم موجود مسبقا", toast());
        activity.findViewById(R.id.edit_cus_interface3).performClick();
        fillCategory(activity, "سالم");
        assertEquals("تم اضافة الاسم ", toast());
        settle(() -> categories(2).size() == 2);

        hold(activity, row(list, R.id.info_name, "سالم"));
        // The held row is highlighted with bk_color2.
        assertEquals(context().getColor(R.color.bk_color2), ((ColorDrawable) row(list, R.id.info_name, "سالم").getBackground()).getColor());
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        // Saving a category under its own current name counts as an edit, not a duplicate.
        fillCategory(activity, "سالم");
        assertEquals("تم تعديل الاسم ", toast());
        last(activity.getWindow().getDecorView(), R.id.edit).performClick();
        fillCategory(activity, "مكافأة");
        settle(() -> categories(2).get(0).getName().equals("مكافأة"));
        assertEquals("مكافأة", categories(2).get(0).getName());

        longPress(activity, row(list, R.id.info_name, "مكافأة"));
        last(activity.getWindow().getDecorView(), R.id.delete).performClick();
        settle(() -> categories(2).size() == 1);
        assertEquals("راتب", categories(2).get(0).getName());
    }

    @Test
    public void categoryDialogComesBackAfterARotationAndStillSaves() {
        Intent intent = new Intent(context(), AllCategoresActivity.class).putExtra("type", 2);
        ActivityController<AllCategoresActivity> screen = Robolectric.buildActivity(AllCategoresActivity.class, intent).setup();
        screen.get().findViewById(R.id.edit_cus_interface3).performClick();
        settle();
        // The dialog opened before recreate is confirmed on the new instance and still inserts the
        // category.
        fillCategory(screen.recreate().get(), "مكافأة");
        settle(() -> categories(2).size() == 1);
        assertEquals("مكافأة", categories(2).get(0).getName());
    }

    @Test
    public void homesCategoryManagementAddsCategoriesThatExpensesCanPick() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        popup(home.findViewById(R.id.dropdown_menu), R.id.addCategory);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Home's management screen is started with the intent home sent, and it shows only the
        // seeded "عام".
        AllCategoresActivity manage = Robolectric.buildActivity(AllCategoresActivity.class, opened).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerview_data);
        settle(() -> rows(list).size() == 1);
        assertEquals("عام", text(rows(list).get(0), R.id.info_name));
        manage.findViewById(R.id.edit_cus_interface3).performClick();
        fillCategory(manage, "صيانة");

        AdddPurchaingActivity add = addScreen(new Intent().putExtra("type", 1));
        add.findViewById(R.id.tr_name_2).performClick();
        settle(() -> rows(categoryDialogList()).size() == 2);
        // The new category shows first in the type-1 pick dialog, ahead of "عام".
        assertEquals("صيانة", text(rows(categoryDialogList()).get(0), R.id.title));
    }

    @Test
    public void detailsShowTheSumsOfReceiptsExpensesAndIncome() {
        offMain(() -> {
            db().catchRecepitDao().insert(MainActivityTest.receipt(1, 100, true));
            db().catchRecepitDao().insert(MainActivityTest.receipt(1, 30, false));
            db().purchaingDao().insert(purchaing(1, 1, 50));
            db().purchaingDao().insert(purchaing(1, 1, 5));
            return db().purchaingDao().insert(purchaing(2, 2, 20));
        });
        DetailesActivity activity = Robolectric.buildActivity(DetailesActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Receipts sum to 100 + 30 = 130 whichever side they count toward; type-1 entries give 50
        // + 5 = 55; type 2 gives 20.
        settle(() -> text(screen, R.id.enter_amount).equals("20") && text(screen, R.id.catch_amount).equals("130"));
        assertEquals("130", text(screen, R.id.catch_amount));
        assertEquals("55", text(screen, R.id.purshing_amount));
        assertEquals("20", text(screen, R.id.enter_amount));
    }
}
