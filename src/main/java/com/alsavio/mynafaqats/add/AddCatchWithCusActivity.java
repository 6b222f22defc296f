/*
 * Lets the user pick a customer from a searchable spinner and record receipt entries for them,
 * then lists that customer's receipts with a running balance. onCreate builds the views and starts
 * observing the customer list, and each emission of that list rebuilds the spinner adapter. A
 * spinner selection sets the customer field, which addCatshMethod reads when the add button is
 * tapped. A successful add inserts the entry through CatchrecepitViewModel and adds the amount to
 * a total kept in SharedPreferenceClass. It then re-observes the receipts for the selected
 * customer, and each emission redraws the list and the footer balance.
 */
package com.alsavio.mynafaqats.add;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.bkhezry.searchablespinner.SearchableSpinner;
import com.github.bkhezry.searchablespinner.interfaces.IStatusListener;
import com.github.bkhezry.searchablespinner.interfaces.OnItemSelectedListener;
import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CatchRecepitAdapter;
import com.alsavio.mynafaqats.adapter.PersonListAdapter;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.search.SearchCatchRecipitActivity;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;
import com.alsavio.mynafaqats.viewmodel.CustomerViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddCatchWithCusActivity extends AppCompatActivity implements View.OnClickListener, CatchRecepitAdapter.CatchRecepitAdapterListener {
    LinearLayout save_menu, dropdown_menu, search_menu, edit_cus_interface3, pdf_menu;
    TextView tr_date, tab_name, emptyResults, footer_sum;
    EditText tr_note;
    EditText tr_price;
    CoordinatorLayout cus_det;
    RadioButton radiobutton1, radiobutton2;
    Button addValue;
    RecyclerView recyclerview_data;
    CatchRecepitAdapter catchRecepitAdapter;
    ImageButton back_tabIcon;
    Bundle bundle;
    SearchableSpinner etCustomersearchableSpinner;
    ArrayList<Customer> persons;
    PersonListAdapter mPersonListAdapter;
    /**
     * Set and cleared by the spinner's status listener; onBackPressed reads it to decide whether
     * Back closes the spinner's search field or the screen.
     */
    private boolean isSpinnerOpen = false;
    CustomerViewModel customerViewModel;
    /**
     * Holds the Customer built in onCreate until onItemSelected replaces it with an entry from the
     * customer list; addCatshMethod treats a null name as "no customer chosen yet".
     */
    Customer customer;

    CatchRecepit catchRecepit;
    CatchrecepitViewModel catchrecepitViewModel;
    /**
     * Kept so that initialCatchRecyclerView can remove its observers before it observes the list
     * for another save or another customer.
     */
    LiveData<List<CatchRecepit>> receipts;
    SharedPreferenceClass sharedPreferenceClass;

    // for showing the calendar
    int year;
    /**
     * Set once to today in initilView and never changed by a pick, so the picker opens at today
     * each time.
     */
    int month;
    int day;
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cus_catch_recepit);
        initilView();

        // DatePicker months are zero-based, hence the +1; the parts are not zero-padded, so a
        // picked date can read differently from the "yyyy-MM-dd" text that initilView writes.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = year + "-" + (month + 1) + "-" + (dayOfMonth);
                tr_date.setText(date);
            }
        };

        catchrecepitViewModel = ViewModelProviders.of(AddCatchWithCusActivity.this).get(CatchrecepitViewModel.class);

        catchRecepit = new CatchRecepit();

        bundle = this.getIntent().getExtras();
        customer = new Customer();
        // Starts observing the customer list; the string argument is not read inside the method.
        initialRecyclerView("");

        // addCatshMethod uses this object, and it runs only from a click, so it is reached after
        // onCreate has set this field.
        sharedPreferenceClass = new SharedPreferenceClass(this);

    }

    /**
     * Looks up the views, shows only the back and search icons in the header, wires the click
     * listeners to onClick and puts today's date in tr_date.
     */
    private void initilView(){

        edit_cus_interface3 = findViewById(R.id.edit_cus_interface3);
        edit_cus_interface3.setOnClickListener(this);
        cus_det = findViewById(R.id.cus_det);
        emptyResults = findViewById(R.id.emptyResults);
        footer_sum = findViewById(R.id.footer_sum);
        etCustomersearchableSpinner = findViewById(R.id.etCustomersearchableSpinner);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        save_menu = findViewById(R.id.save_menu);
        pdf_menu = findViewById(R.id.pdf_menu);
        search_menu = findViewById(R.id.search_menu);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        tab_name = findViewById(R.id.tab_name);
        tr_price = findViewById(R.id.tr_price);
        tr_date = findViewById(R.id.tr_date);
        tr_note = findViewById(R.id.tr_note);
        radiobutton1 = findViewById(R.id.radiobutton1);
        radiobutton2 = findViewById(R.id.radiobutton2);
        addValue = findViewById(R.id.addValue);

        // hide the unused menus
        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);

        back_tabIcon.setVisibility(View.VISIBLE);
        search_menu.setVisibility(View.VISIBLE);

        pdf_menu.setOnClickListener(this);
        search_menu.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);
        tr_date.setOnClickListener(this);
        addValue.setOnClickListener(this);

        //=======================================for showing day ===============================
        Calendar Cld = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device locale is, so the date text stays
        // in a fixed numeric form.
        String cur_date = new SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(Cld.getTime());

        // Get Current Date
        year = Cld.get(Calendar.YEAR);
        month = Cld.get(Calendar.MONTH);
        day = Cld.get(Calendar.DAY_OF_MONTH);

        int hour = Cld.get(Calendar.HOUR);
        int min = Cld.get(Calendar.MINUTE);
        // tr_date starts at today, so a save made without opening the picker uses the current
        // date.
        tr_date.setText(cur_date);

    }

    // =================get persons===================

    private void initialRecyclerView(String name) {
        customerViewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        // The observer is tied to this activity's lifecycle, and each new customer list replaces
        // the adapter and listeners built for the one before.
        customerViewModel.getStrorsList().observe(this, new Observer<List<Customer>>() {
            @Override
            public void onChanged(List<Customer> addresses) {

                persons = (ArrayList<Customer>) addresses;
                getallNaesToAddapter(persons);
            }
        });
    }

    // =================set persons to adabter===================
    private void getallNaesToAddapter(final ArrayList<Customer> persons) {
        mPersonListAdapter = new PersonListAdapter(this, persons);
        etCustomersearchableSpinner.setAdapter(mPersonListAdapter);

        etCustomersearchableSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, long id) {
                // position indexes the list captured for this adapter, which is the same list the
                // adapter shows, so the two stay aligned even after a later emission swaps in a
                // new list.
                customer = persons.get(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        etCustomersearchableSpinner.setStatusListener(new IStatusListener() {
            @Override
            public void spinnerIsOpening() {
                isSpinnerOpen = true;
            }

            @Override
            public void spinnerIsClosing() {
                isSpinnerOpen = false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the spinner's search box closes that box before the normal touch
        // handling runs.
        if (!etCustomersearchableSpinner.isInsideSearchEditText(event))
            etCustomersearchableSpinner.hideEdit();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While the spinner is open, Back only closes its search field; a second Back then reaches
        // the default handling and leaves the screen.
        if (isSpinnerOpen)
            etCustomersearchableSpinner.hideEdit();
        else
            super.onBackPressed();
    }

    /**
     * This is called after each save. It builds a new adapter and observes the receipts for this
     * customer's id; the receipts observed before stop being heard.
     */
    private void initialCatchRecyclerView(Customer customer) {

        // A fresh LinearLayoutManager and adapter are set on every call, so each save starts the
        // list from an empty adapter.
        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        catchRecepitAdapter = new CatchRecepitAdapter(this, this);
        recyclerview_data.setAdapter(catchRecepitAdapter);

        // Without this removal, the observer from an earlier call would keep firing and would fill
        // an adapter that is no longer attached.
        if (receipts != null) receipts.removeObservers(this);
        receipts = catchrecepitViewModel.getStrorsList(customer.getId());
        receipts.observe(this, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> addresses) {

                // The footer is recomputed from the full list on every emission, including an
                // empty one, in which case it shows 0 with the second label.
                accountAllWatering(addresses);
                if (addresses.isEmpty()) {
                    recyclerview_data.setVisibility(View.GONE);
                    emptyResults.setText("لا يوجد سندات قبض... اضغط (+) للإضافة");

                } else {
                    recyclerview_data.setVisibility(View.VISIBLE);
                    catchRecepitAdapter.setAddressList(addresses, AddCatchWithCusActivity.this, AddCatchWithCusActivity.this);

                }
            }
        });

    }

    /**
     * Sums entries flagged for_him and subtracts the sum of all the others; for example, for_him
     * totals of 500 and other totals of 200 give 300, shown with the first label. Others of 700
     * give -200, shown as 200 with the second label. A balance of exactly 0 also takes the second
     * label.
     */
    private void accountAllWatering(List<CatchRecepit> catchRecepitList) {

        int total_fah = 0;
        int total_tran = 0;
        int total_sum = 0;
        for (int i = 0; i < catchRecepitList.size(); i++) {
            if (catchRecepitList.get(i).isFor_him()) {
                total_fah += catchRecepitList.get(i).getTotal();
            } else {
                total_tran += catchRecepitList.get(i).getTotal();
            }
        }
        total_sum = total_fah - total_tran;
        if (total_sum > 0) {
            footer_sum.setText("له:- " + Math.abs(total_sum) + " ريال ");

        } else {
            footer_sum.setText("علية:- " + Math.abs(total_sum) + " ريال ");
        }
    }


    // ================================= Add receipt  =================================

    private void addCatshMethod() {

        //Making sure a customer is chosen and all fields are filled out
        if (customer.getName() == null) {
            // Nothing is saved and the fields are left as they are, so the user can choose a
            // customer and tap add again.
            Toast.makeText(this, "يرجى اختيار مستخدم", Toast.LENGTH_SHORT).show();
        } else {
            // Only emptiness is checked. The amount field takes nine digits at most, so parseInt
            // below stays within int range.
            if (!tr_price.getText().toString().isEmpty() && !tr_note.getText().toString().isEmpty()) {

                // The button is disabled while the entry is built and re-enabled at the end of
                // this branch; both steps run on the UI thread within this one call.
                addValue.setEnabled(false);

                CatchRecepit catchRecepit = new CatchRecepit();
                catchRecepit.setCustomer_name(customer.getName());
                catchRecepit.setCustomer_id(customer.getId());

                // Any state other than radiobutton1 checked, including neither button checked,
                // stores the entry as not for_him, which subtracts it in accountAllWatering.
                if (radiobutton1.isChecked()){
                    catchRecepit.setFor_him(true);
                }else {
                    catchRecepit.setFor_him(false);
                }

                // Price and total both take the typed amount, and accountAllWatering sums total.
                catchRecepit.setPrice(Integer.parseInt(tr_price.getText().toString().trim()));
                catchRecepit.setTotal(Integer.parseInt(tr_price.getText().toString().trim()));

                catchRecepit.setName(tr_note.getText().toString().trim());
                // Both timestamps come from the same tr_date text, so a new entry's create and
                // update dates are equal.
                catchRecepit.setCreate_at(config.formatDate2(tr_date.getText().toString().trim()));
                catchRecepit.setUpdate_at(config.formatDate2(tr_date.getText().toString().trim()));

                CatchrecepitViewModel catchrecepitViewModel = ViewModelProviders.of(AddCatchWithCusActivity.this).get(CatchrecepitViewModel.class);

                // The insert is handed to the view model, and the re-observed list below shows the
                // new row once the LiveData emits with it.
                catchrecepitViewModel.insert(catchRecepit);

                Toast.makeText(this, "تمت الاضافه  ", Toast.LENGTH_SHORT).show();
                // This is the only place the receipt list gets observed, so no receipts appear
                // until the first successful save.
                initialCatchRecyclerView(customer);

                int oldTransactionPrice = 0;
                // Adds the amount to a running total kept in shared preferences, which outlives
                // this screen.
                oldTransactionPrice = sharedPreferenceClass.getSharedPreferenceTransactionPrice();
                oldTransactionPrice = oldTransactionPrice + Integer.parseInt(tr_price.getText().toString().trim());
                sharedPreferenceClass.setSharedPreferenceTransActionPrice(oldTransactionPrice);

                // Only the amount is cleared; the note, the date, the radio choice and the
                // customer stay set for the next entry.
                tr_price.setText("");
                addValue.setEnabled(true);

            } else {
                Toast.makeText(this, "البيانات ناقصة", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only these four ids have a case here; a click from any other view that uses this
        // listener does nothing.
        switch (v.getId()) {


            case R.id.addValue:

                addCatshMethod();

                break;

            case R.id.tr_date:

                datePickerDialog();

                break;

            case R.id.back_tabIcon:

                finish();
                break;

            case R.id.search_menu:

                Intent intent = new Intent(this, SearchCatchRecipitActivity.class);
                startActivity(intent);

                break;

        }

    }


    @Override
    public void applyEdit(CatchRecepit catchRecepit) {

    }

    // =============for showing the calendar=======================
    private void datePickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                mDateSetListener,
                year, month, day);
        // A transparent window background lets the Holo dialog theme show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
