/*
 * Adds a purchase entry, or edits one passed in the intent, under a category chosen from a dialog
 * that lists the categories of the intent's type. onCreate reads "type" and "edit"; with an entry
 * to edit it fills the fields and switches the save to an update. Tapping the category field opens
 * a list dialog, and choosing a row comes back through applyEdit. Creating a category from that
 * dialog goes through insertCustomer, which checks the name on a worker thread and then selects
 * the new category on the UI thread. Saving validates the fields, inserts or updates through
 * PurchaingViewModel, adds the amount to the SharedPreferenceClass total and closes the screen.
 */
package com.alsavio.mynafaqats.add;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CategoryAdapter2;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.dialog.CategeryDialog;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;
import com.alsavio.mynafaqats.viewmodel.CategoryViewModel;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdddPurchaingActivity extends AppCompatActivity implements View.OnClickListener, CategoryAdapter2.CategoryAdapterListener, CategeryDialog.CategoryDialogListener {

    LinearLayout dropdown_menu, save_menu, pdf_menu;
    ImageButton back_tabIcon;
    TextView tr_name_2;
    TextView tr_date;

    EditText tr_price, tr_name_purch;
    Dialog dialog1;
    Bundle bundle;
    CategoryAdapter2 categoryAdapter2;
    RecyclerView recyclerview_data;
    CategoryViewModel categoryViewModel;
    /**
     * Kept so that each opening of the category dialog can drop the observers of the list observed
     * for the one before.
     */
    LiveData<List<Category>> categories;
    Purchaing purchaingtEdit;
    SharedPreferenceClass sharedPreferenceClass;

    /**
     * Starts with no name, which saveNewCatchrecepit reads as "no category chosen"; applyEdit,
     * insertName or edit mode replaces it.
     */
    public Category mCategory;

    /**
     * Read from the intent and used both to filter the category list and as the type stored on a
     * saved purchase; it stays 0 when no extras are passed.
     */
    int type;

    // for showing the calendar
    int year;
    int month;
    int day;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * When true, the save updates the row with purchaingtEdit's id instead of inserting a new one.
     */
    private boolean edit_activty=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addd_purchaing);

        tr_name_2 = findViewById(R.id.tr_name_2);
        tr_date = findViewById(R.id.tr_date);
        tr_price = findViewById(R.id.tr_price);
        tr_name_purch = findViewById(R.id.tr_name_purch);

        save_menu = findViewById(R.id.save_menu);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        pdf_menu = findViewById(R.id.pdf_menu);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        dropdown_menu.setVisibility(View.INVISIBLE);
        pdf_menu.setVisibility(View.INVISIBLE);

        tr_name_2.setOnClickListener(this);
        tr_date.setOnClickListener(this);
        save_menu.setOnClickListener(this);

        back_tabIcon.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);

        mCategory = new Category();

        sharedPreferenceClass = new SharedPreferenceClass(this);

        //=======================================for showing day ===============================
        Calendar Cld = Calendar.getInstance();
        // Locale.US keeps the date digits ASCII, matching the "yyyy-MM-dd" pattern that
        // formatDate2 parses.
        String cur_date = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(Cld.getTime());

        // Get Current Date
        year = Cld.get(Calendar.YEAR);
        month = Cld.get(Calendar.MONTH);
        day = Cld.get(Calendar.DAY_OF_MONTH);

        tr_date.setText(cur_date);

        // The month is zero-based, hence the +1; the parts are not padded, which SimpleDateFormat
        // still reads with "yyyy-MM-dd" because numeric fields accept fewer digits.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = year + "-" + (month + 1) + "-" + (dayOfMonth);
                tr_date.setText(date);
            }
        };

        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            purchaingtEdit = (Purchaing) bundle.get("edit");

            // Extras without an "edit" entry leave the screen in add mode with only the type set.
            if (purchaingtEdit == null) return;

            // Copying the edited entry's category into mCategory lets the save pass its category
            // check without the dialog being opened.
            mCategory.setId(purchaingtEdit.getCategory_id());
            mCategory.setName(purchaingtEdit.getCategory_name());

            edit_activty = true;
            tr_price.setText(""+purchaingtEdit.getPrice());

            updateData();
        }
    }

    /**
     * Fills the fields from the edited entry; the date shown comes from its update_at, so saving
     * without a new pick keeps that date.
     */
    private void updateData() {

        tr_name_2.setText(mCategory.getName());
        tr_price.setText(""+purchaingtEdit.getPrice());
        tr_name_purch.setText(""+purchaingtEdit.getName());
        tr_date.setText(config.formatDate(purchaingtEdit.getUpdate_at()));

    }

    private void showCategoryDialog() {

        // A new Dialog is built on every tap and replaces dialog1; applyEdit and insertName
        // dismiss whichever dialog1 is current, so they rely on this method having run first.
        dialog1 = new Dialog(this);
        View v = getLayoutInflater().inflate(R.layout.dialog_recycleview, null);

        Button addCategory = v.findViewById(R.id.addCategory);
        addCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAddCategoryDialog();
            }
        });

        initialCategoryRecyclerView(v);

        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(v);

        dialog1.show();

    }

    private void showAddCategoryDialog() {

        // This activity implements CategeryDialog.CategoryDialogListener, and its insertCustomer
        // override below handles the category entered in this dialog.
        CategeryDialog secondDialo = new CategeryDialog(null,type);
        secondDialo.show(getSupportFragmentManager(), "example dialog");
    }

    private void initialCategoryRecyclerView(View v) {

        recyclerview_data = v.findViewById(R.id.my_recycler_view);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        categoryAdapter2 = new CategoryAdapter2(this, this);
        recyclerview_data.setAdapter(categoryAdapter2);

        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);

        // The list of an earlier opening of the dialog stops being heard.
        if (categories != null) categories.removeObservers(this);
        categories = categoryViewModel.getStrorsList(type);
        categories.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> countryList) {
                // An empty list only hides the recycler; each opening builds a new view, so the
                // hidden state does not carry over to the next opening.
                if (countryList.isEmpty()) {
                    recyclerview_data.setVisibility(View.GONE);
                } else {
                    categoryAdapter2.setAddressList(countryList, AdddPurchaingActivity.this, AdddPurchaingActivity.this);

                }
            }
        });

    }

    // =================================================================================
    private void saveNewCatchrecepit() {

        // The checks run in order and show only the first failure: category, then amount, then
        // name.
        if (mCategory.getName()==null) {

            Toast.makeText(this, "اختار الصنف", Toast.LENGTH_SHORT).show();
            return;

        } else if (tr_price.getText().toString().isEmpty()) {
            Toast.makeText(this, "البيانات ناقصة", Toast.LENGTH_SHORT).show();
            return;

        } else if (tr_name_purch.getText().toString().isEmpty()) {
            Toast.makeText(this, "اسم المشتريات مطلوب", Toast.LENGTH_SHORT).show();
            return;
        }

        purchaingtDatachecked();

    }

    private void purchaingtDatachecked() {

        // The save button is not re-enabled, because the method always ends in finish().
        save_menu.setEnabled(false);
        Purchaing purchaing = new Purchaing();

        purchaing.setCategory_id(mCategory.getId());
        purchaing.setCategory_name(mCategory.getName());

        purchaing.setName(tr_name_purch.getText().toString().trim());
        // Only emptiness was checked; the amount field takes nine digits at most, which parseInt
        // reads within int range.
        purchaing.setPrice(Integer.parseInt(tr_price.getText().toString().trim()));
        purchaing.setTotal(Integer.parseInt(tr_price.getText().toString().trim()));
        // Both dates come from tr_date, which starts at today or, in edit mode, at the edited
        // entry's date; an edit keeps the entry's own create_at below.
        purchaing.setCreate_at(formatDate2(tr_date.getText().toString().trim()));
        purchaing.setUpdate_at(formatDate2(tr_date.getText().toString().trim()));

        // Edit mode also stores the type from the intent, not the one the edited entry had.
        purchaing.setType(type);

        PurchaingViewModel purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);

        if (edit_activty){

            purchaing.setId(purchaingtEdit.getId());
            // An update keeps the entry's original creation time and takes only the new update
            // time from tr_date.
            purchaing.setCreate_at(purchaingtEdit.create_at);

            purchaingViewModel.update(purchaing);

        } else {

            purchaingViewModel.insert(purchaing);
        }

        int oldTransactionPrice = 0;
        oldTransactionPrice = sharedPreferenceClass.getSharedPreferenceTransactionPrice();
        // In both modes the full amount typed is added to the stored total; for an edit this is
        // the new amount, not the difference from the old one.
        oldTransactionPrice = oldTransactionPrice + Integer.parseInt(tr_price.getText().toString().trim());
        sharedPreferenceClass.setSharedPreferenceTransActionPrice(oldTransactionPrice);
        Toast.makeText(this, "تم اضافة  مشتريات ", Toast.LENGTH_SHORT).show();
        finish();
    }
    // =============for showing the calendar=======================
    private void datePickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                mDateSetListener,
                year, month, day);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Parses with the default locale and returns null after printing the stack trace when the text
     * does not match, so the stored date can be null.
     */
    public Date formatDate2(String dateString) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = originalFormat.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onClick(View v) {
        // Only these four ids have a case here; a click from any other view does nothing.
        switch (v.getId()) {

            case R.id.tr_name_2:

                showCategoryDialog();

                break;

            case R.id.tr_date:

                datePickerDialog();

                break;
            case R.id.save_menu:

                saveNewCatchrecepit();

                break;
            case R.id.back_tabIcon:
                finish();
                break;
        }
    }

    @Override
    public void applyEdit(Category category) {

        // Called by the adapter when a category row is tapped: the chosen category becomes the one
        // the save will use, and the list dialog closes.
        mCategory = category;
        tr_name_2.setText(category.getName());

        dialog1.dismiss();
    }

    @Override
    public void insertCustomer(Category category, int sw) {

        // The database work runs on a separate thread, and join makes the calling thread wait for
        // it, so the call returns only after the check and the write are done.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                final int num = getNumFiles(category);
                long cat_id= 0;
                // A name that is already in use skips the write entirely and only leads to the
                // "name exists" toast.
                if (num > 0) {

                    insertName(num, category, sw, 0);
                } else {
                    // sw == 1 inserts and takes the new row id that insert returns; any other
                    // value updates the given category and keeps its own id.
                    if (sw==1) {

                        cat_id = WateringDatabase.getInstance(AdddPurchaingActivity.this).categoryDao().insert(category);
                    }else {

                        WateringDatabase.getInstance(AdddPurchaingActivity.this).categoryDao().update(category);
                        cat_id = category.getId();
                    }

                    // The long id is cast to int for insertName; on the update path it is the
                    // category's existing id.
                    insertName(num, category, sw, (int) cat_id);

                }
            }
        });

        t.setPriority(Thread.MAX_PRIORITY);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //make sure on ui thread
    private void insertName(final int num, Category category, int sw, int cat_id) {

        // The worker thread posts this work to the UI thread, so it runs after insertCustomer has
        // returned, and the toast and view changes happen on the UI thread.
        AdddPurchaingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (num > 0) {

                    Toast.makeText(AdddPurchaingActivity.this, "الاسم موجود مسبقا", Toast.LENGTH_SHORT).show();

                } else {

                    // The id from the insert is written back so that a purchase saved next refers
                    // to the stored row; the category becomes selected and the list dialog closes.
                    category.setId(cat_id);
                    mCategory = category;
                    tr_name_2.setText(category.getName());
                    dialog1.dismiss();
                }
            }
        });
    }

    /**
     * Counts stored categories with the same name through the DAO; only the name is passed, so the
     * type plays no part in this check. It runs on the worker thread started in insertCustomer.
     */
    int getNumFiles(Category category) {

        WateringDatabase naqafatDatabase = WateringDatabase.getInstance(this);
        int num = naqafatDatabase.categoryDao().getCount(category.getName());

        return num;
    }
}
