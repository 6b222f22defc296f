/*
 * Creates or edits a CatchRecepit for a chosen customer. onCreate binds the views, starts the date
 * field at today and, when the intent's "edit" extra holds a receipt, loads its customer, price,
 * date and radio choice and switches to edit mode. Tapping the name field opens a dialog of
 * customers from CustomerViewModel; a chosen customer comes back through applyEdit, which stores
 * it and closes the dialog. Saving checks for a customer and a price, builds a receipt from the
 * fields, updates or inserts it through CatchrecepitViewModel, adds the price to a running total
 * in SharedPreferenceClass and finishes.
 */
package com.alsavio.mynafaqats.add;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CustomerAdapter2;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;
import com.alsavio.mynafaqats.viewmodel.CustomerViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddCatchRecepitActivity extends AppCompatActivity implements View.OnClickListener , CustomerAdapter2.CustomerAdapterListener {
    TextView tr_name_2, tr_date ;
    EditText  tr_price;
    LinearLayout save_menu ,dropdown_menu ,pdf_menu;
    ImageButton back_tabIcon;
    Bundle bundle;
    CatchRecepit catchRecepitEdit;
    /**
     * True only after an "edit" receipt was loaded; it chooses update over insert and keeps that
     * receipt's id, create_at and name.
     */
    private boolean edit_activty=false;
    CustomerAdapter2 customerAdapter2;
    CustomerViewModel customerViewModel;
    /**
     * The customer LiveData being observed, kept so a later opening of the dialog can detach it.
     */
    LiveData<List<Customer>> customers;
    /**
     * The customer to save against; the one made in onCreate counts as unchosen while its name is
     * null, which blocks saving.
     */
    Customer customer;
    RecyclerView recyclerview_data;
    Dialog dialog1;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Today's date from onCreate, used as the picker's start; Calendar months run 0 to 11. The
     * listener's parameters shadow these fields, so they keep today's values.
     */
    int year, month, day;
    SharedPreferenceClass sharedPreferenceClass;
    RadioButton radiobutton1,radiobutton2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_catch_recepit);
        this.tr_name_2 = findViewById(R.id.tr_name_2);
        this.tr_date = findViewById(R.id.tr_date);
        this.tr_price = findViewById(R.id.tr_price);
        save_menu = findViewById(R.id.save_menu);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        pdf_menu = findViewById(R.id.pdf_menu);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        radiobutton1 = findViewById(R.id.radiobutton1);
        radiobutton2 = findViewById(R.id.radiobutton2);
        dropdown_menu.setVisibility(View.INVISIBLE);
        pdf_menu.setVisibility(View.INVISIBLE);
        tr_name_2.setOnClickListener(this);
        tr_date.setOnClickListener(this);
        save_menu.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);
        back_tabIcon.setOnClickListener(this);
        customer = new Customer();
        Calendar c = Calendar.getInstance();
        // Locale.US keeps the digits Western whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df.format(c.getTime());
         year = c.get(Calendar.YEAR);
         month = c.get(Calendar.MONTH);
         day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        tr_date.setText(formattedDate);
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, so an index of 2 is written as 3; the parts are
                // not zero-padded, unlike the starting yyyy-MM-dd text.
                String date = year + "-" + (month + 1)
                        + "-" + day;
                tr_date.setText(date);
            }
        };

        Bundle extras = getIntent().getExtras();
        bundle = extras;
        // With no extras, or no "edit" entry, the screen stays in create mode.
        if (extras != null) {
           catchRecepitEdit = (CatchRecepit) extras.get("edit");
            if (catchRecepitEdit != null) {
                // The customer is rebuilt from the receipt's id and name so saving works without
                // reopening the dialog.
                customer.setId(catchRecepitEdit.getCustomer_id());
                customer.setName(catchRecepitEdit.getCustomer_name());
                edit_activty = true;
                tr_price.setText(""+catchRecepitEdit.getPrice());
                updateData();
            }
        }
        sharedPreferenceClass=new SharedPreferenceClass(this);
  }

    private void updateData() {
        tr_name_2.setText(customer.getName());
        tr_price.setText(""+catchRecepitEdit.getPrice());
        tr_date.setText(config.formatDate(catchRecepitEdit.getUpdate_at()));
        // isFor_him maps to radiobutton1 and its opposite to radiobutton2, the same mapping
        // catchRecepitDatachecked reads back.
        if (catchRecepitEdit.isFor_him()){
            radiobutton1.setChecked(true);
        }else {
            radiobutton2.setChecked(true);
        }

    }

    private void showCustomerDialog() {
        // A new dialog is built on each tap and kept in dialog1, so applyEdit and the empty-list
        // case close the latest one.
        dialog1 = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_recycleview, null);
        initialCustomerRecyclerView(dialogView);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(dialogView);
        dialog1.show();
    }

    private void initialCustomerRecyclerView(View view) {
        recyclerview_data=view.findViewById(R.id.my_recycler_view);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayout.VERTICAL,false);
        recyclerview_data.setLayoutManager(layoutManager);
        customerAdapter2 = new CustomerAdapter2(this,this);
        recyclerview_data.setAdapter(customerAdapter2);
        customerViewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        // The list of an earlier opening of the dialog stops being heard.
        if (customers != null) customers.removeObservers(this);
        customers = customerViewModel.getStrorsList();
        customers.observe(this, new Observer<List<Customer>>() {
            @Override
            public void onChanged(List<Customer> countryList) {
                // With no customers the list is hidden, the dialog closes at once and a toast is
                // shown instead, so nothing can be picked.
                if (countryList.isEmpty()){
                    recyclerview_data.setVisibility(View.GONE);
                    dialog1.dismiss();
                    Toast.makeText(AddCatchRecepitActivity.this,"لايوجد عملاء ",Toast.LENGTH_LONG).show();
                }else {
                    customerAdapter2.setAddressList(countryList,AddCatchRecepitActivity.this);
                }

            }
        });
    }

    private void saveNewCatchrecepit() {

        // Checks run in order: no customer, a customer without a name, then an empty price field;
        // each shows a toast and leaves the screen open.
        if (customer == null){
            Toast.makeText(this,"اختار الحساب",Toast.LENGTH_SHORT).show();
            return;
        }
        if (customer.getName() == null){
            Toast.makeText(this,"اختار الحساب",Toast.LENGTH_SHORT).show();
            return;
        }
        if (tr_price.getText().toString().isEmpty()){
            Toast.makeText(this,"البيانات ناقصة",Toast.LENGTH_SHORT).show();
            return;
        }

        catchRecepitDatachecked();
    }

    private void catchRecepitDatachecked() {
        // Disabling save stops a second tap from storing the receipt again before finish closes
        // the screen.
        save_menu.setEnabled(false);
        CatchRecepit catchRecepit=new CatchRecepit();
        catchRecepit.setCustomer_name(customer.getName());
        catchRecepit.setCustomer_id(customer.getId());
        // An unchecked radiobutton1 stores false, including when neither button is checked.
        if (radiobutton1.isChecked()) {
            catchRecepit.setFor_him(true);
        }else {
            catchRecepit.setFor_him(false);
        }
        // Price and total both take the same parsed amount.
        catchRecepit.setPrice(Integer.parseInt(tr_price.getText().toString().trim()));

        catchRecepit.setTotal((Integer.parseInt(tr_price.getText().toString().trim())));
        // Both timestamps come from the date field, which an edit starts at the receipt's date; an
        // edit keeps the receipt's own create_at and note below.
        catchRecepit.setCreate_at(config.formatDate2(tr_date.getText().toString().trim()));
        catchRecepit.setUpdate_at(config.formatDate2(tr_date.getText().toString().trim()));
        CatchrecepitViewModel catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        if (edit_activty){
            // Reusing the edited receipt's id makes update replace that record instead of adding
            // one.
            catchRecepit.setId(catchRecepitEdit.getId());
            catchRecepit.setCreate_at(catchRecepitEdit.create_at);
            catchRecepit.setName(catchRecepitEdit.getName());
            catchrecepitViewModel.update(catchRecepit);
        }else {
            catchrecepitViewModel.insert(catchRecepit);
        }
        Toast.makeText(this,"تمت الاضافه  ",Toast.LENGTH_SHORT).show();

        // The running total grows by the entered amount on inserts and updates alike: a stored 500
        // plus an entry of 200 saves 700.
        int sharedPreferenceTransactionPrice=sharedPreferenceClass.getSharedPreferenceTransactionPrice();
        sharedPreferenceTransactionPrice=sharedPreferenceTransactionPrice+ Integer.parseInt(tr_price.getText().toString().trim());
        sharedPreferenceClass.setSharedPreferenceTransActionPrice(sharedPreferenceTransactionPrice);

        finish();
    }

    private void datePickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(
                AddCatchRecepitActivity.this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
        // A transparent window background lets the Holo dialog theme draw without the default
        // frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tr_name_2  : {
                showCustomerDialog();
            }break;
            case R.id.tr_date  : {
                datePickerDialog();
            }break;
            case R.id.save_menu  : {
                saveNewCatchrecepit();
            }break;
            case R.id.back_tabIcon  : {
                finish();
            }break;

        }
    }

    @Override
    public void applyEdit(Customer customer) {
        this.customer=customer;
        tr_name_2.setText(customer.getName());
        dialog1.dismiss();
    }
}
