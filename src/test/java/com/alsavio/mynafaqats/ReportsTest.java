/*
 * Robolectric tests of the PDF reports. Each test seeds the database and opens a list screen with
 * open, which waits until the list shows the expected number of rows. openedReport then taps the
 * PDF menu, checks the view intent started for the file, and returns the first page's text split
 * into whitespace-separated words. Assertions compare whole words, so a number inside a longer one
 * does not count.
 */
package com.alsavio.mynafaqats;

import static com.alsavio.mynafaqats.PurchasesTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.allactivity.AllCatchRecepitActivity;
import com.alsavio.mynafaqats.allactivity.AllPurchaingActivity;
import com.alsavio.mynafaqats.allactivity.AllPurchaingTypeActivity;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Customer;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ReportsTest extends AppTest {

    /** The report's text, after checking that a PDF viewer was asked to open that file. */
    private static List<String> openedReport(Activity activity, String name) throws Exception {
        activity.findViewById(R.id.pdf_menu).performClick();
        // The caller names the file, which is expected in a Nafqaty folder at the root of external
        // storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Nafqaty/" + name);
        Intent viewer;
        // Other activities may be started before the viewer, so the loop skips every intent that
        // is not ACTION_VIEW until one is found or none remain.
        do {
            viewer = shadowOf(activity).getNextStartedActivity();
        } while (viewer != null && !Intent.ACTION_VIEW.equals(viewer.getAction()));
        assertEquals(Uri.fromFile(file), viewer.getData());
        assertEquals("application/pdf", viewer.getType());
        PdfReader reader = new PdfReader(file.getPath());
        // Only page 1 is read, so values on any later page are never seen.
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        return Arrays.asList(text.split("\\s+"));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras, int rows) {
        // setClass fills in the component on the caller's intent, so callers pass only the extras.
        T activity = Robolectric.buildActivity(screen, extras.setClass(context(), screen)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_data);
        // The report is requested only after the list shows this many rows.
        settle(() -> rows(list).size() == rows);
        return activity;
    }

    @Test
    public void accountStatementShowsEachReceiptWithTheRunningBalanceAndTotals() throws Exception {
        Customer salem = AccountsTest.customer("سالم", 1);
        // The sign picks for him (positive) or on him (negative), and the stored amount is the
        // absolute value.
        for (int amount : new int[]{500, -200}) {
            CatchRecepit receipt = MainActivityTest.receipt(salem.getId(), Math.abs(amount), amount > 0);
            receipt.setName("بيان");
            receipt.setUpdate_at(new Date());
            offMain(() -> db().catchRecepitDao().insert(receipt));
        }
        AllCatchRecepitActivity activity = open(AllCatchRecepitActivity.class, new Intent().putExtra("customer", salem), 2);
        List<String> words = openedReport(activity, "حساب سالم.pdf");
        // newest first: 200 on him gives -200, then 500 for him gives 300; totals 200 and 500, balance 300
        assertTrue(words.toString(), words.containsAll(Arrays.asList("-200", "500", "300", "711111111")));
        // 300 and 200 must each appear exactly twice, so a missing or repeated line in the
        // statement changes the counts.
        assertEquals(words.toString(), 2, words.stream().filter("300"::equals).count());
        assertEquals(words.toString(), 2, words.stream().filter("200"::equals).count());
    }

    @Test
    public void categoryReportListsItsEntriesAndTheirTotal() throws Exception {
        Category salary = stored("راتب", 2);
        stored(salary, 2, "يناير", 1000);
        stored(salary, 2, "فبراير", 1250);
        AllPurchaingActivity activity = open(AllPurchaingActivity.class, new Intent().putExtra("type", 2).putExtra("category", salary), 2);
        List<String> words = openedReport(activity, "حساب المشتريات.pdf");
        // 1000 + 1250 = 2250 is the expected total.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("1000", "1250", "2250")));
    }

    @Test
    public void typeReportSumsEachCategoryAndAll() throws Exception {
        Category food = stored("طعام", 1);
        Category travel = stored("سفر", 1);
        stored(food, 1, "خبز", 40);
        stored(food, 1, "لحم", 60);
        stored(travel, 1, "تذكرة", 300);
        // Two categories, so the screen waits for two rows: food sums 40 + 60 = 100, travel 300,
        // and all together 400.
        AllPurchaingTypeActivity activity = open(AllPurchaingTypeActivity.class, new Intent().putExtra("type", 1), 2);
        List<String> words = openedReport(activity, "حساب الاصناف.pdf");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("100", "300", "400")));
    }
}
