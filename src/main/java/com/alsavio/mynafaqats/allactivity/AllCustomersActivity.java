/*
 * Lists accounts filtered by the "userType" extra, with search, a popup menu and add buttons in
 * the toolbar, and offers edit or delete through a snackbar. Picking an item stores it in the
 * customer field via applyEdit, and the snackbar's buttons work on that field when tapped. Adds
 * and edits come back from CustomerDialog into insertCustomer, which looks the name up on a worker
 * thread and writes on the UI thread only when no other row holds it. Deleting first reads the
 * account's receipts once and refuses when any exist.
 */
package com.alsavio.mynafaqats.allactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CustomerAdapter;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.dialog.CustomerDialog;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.search.SearchCustomerActivity;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;
import com.alsavio.mynafaqats.viewmodel.CustomerViewModel;

import java.util.List;

public class AllCustomersActivity extends AppCompatActivity implements CustomerDialog.CustomerDialogListener, CustomerAdapter.CustomerAdapterListener, View.OnClickListener {
    CustomerViewModel customerViewModel;
    /**
     * Account the snackbar's edit and delete buttons act on; it starts as an empty instance and is
     * replaced by applyEdit on each selection.
     */
    Customer customer;
    RecyclerView recyclerview_data;
    CustomerAdapter customerAdapter;
    LinearLayout dropdown_menu, save_menu, pdf_menu, search_menu, addCostWithCustomer;
    CoordinatorLayout cus_det;
    LinearLayout edit_cus_interface3, moreEvent;
    TextView emptyResults, tab_name;
    ImageButton back_tabIcon;
    Bundle bundle;
    /**
     * Account group shown; it stays 0 without extras or without the "userType" key, and it selects
     * both the list query and the group new accounts are created in.
     */
    int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_customers);
        cus_det = findViewById(R.id.cus_det);
        edit_cus_interface3 = findViewById(R.id.edit_cus_interface3);
        emptyResults = findViewById(R.id.emptyResults);
        customerViewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        save_menu = findViewById(R.id.save_menu);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        tab_name = findViewById(R.id.tab_name);
        pdf_menu = findViewById(R.id.pdf_menu);
        search_menu = findViewById(R.id.search_menu);
        moreEvent = findViewById(R.id.moreEvent);
        addCostWithCustomer = findViewById(R.id.addCostWithCustomer);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            userType = bundle.getInt("userType");

            // 0 gets the first title; any other value gets the second.
            if (userType == 0) {
                tab_name.setText("عام");
            } else {
                tab_name.setText("العملاء");
            }
        }
        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);
        pdf_menu.setVisibility(View.GONE);
        back_tabIcon.setVisibility(View.VISIBLE);
        // Search and the more menu are shown here, and the back, add, search and more controls all
        // route to onClick.
        search_menu.setVisibility(View.VISIBLE);
        moreEvent.setVisibility(View.VISIBLE);
        back_tabIcon.setOnClickListener(this);
        addCostWithCustomer.setOnClickListener(this);
        search_menu.setOnClickListener(this);
        moreEvent.setOnClickListener(this);

        customer = new Customer();
        // Must follow reading userType, which fixes the list that initialRecyclerView observes.
        initialRecyclerView();
    }

    //create recyclerview to view data
    private void initialRecyclerView() {
        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        customerAdapter = new CustomerAdapter(this, this);
        recyclerview_data.setAdapter(customerAdapter);
        // On each delivered list, an empty result hides the list and sets the hint text. Any rows
        // go to the adapter, with this activity as both listeners.
        customerViewModel.getStrorsList(userType).observe(this, new Observer<List<Customer>>() {
            @Override
            public void onChanged(List<Customer> addresses) {
                if (addresses.isEmpty()) {
                    recyclerview_data.setVisibility(View.GONE);
                    emptyResults.setText("لا يوجد عملاء... اضغط (+) للإضافة");
                } else {
                    recyclerview_data.setVisibility(View.VISIBLE);
                    customerAdapter.setAddressList(addresses, AllCustomersActivity.this, AllCustomersActivity.this);
                }
            }
        });
    }


    //add customer
    public void account_add_btn(View view) {
        // Same action as addCustomer: a dialog with no account for the current userType.
        CustomerDialog addressDialog = new CustomerDialog(null, userType);
        addressDialog.show(getSupportFragmentManager(), "example dialog");
    }

    //insert or update the name on the UI thread unless it already exists
    private void insertName(final int num, final Customer customer, int sw) {

        // Moved to the UI thread because insertCustomer calls this from a worker thread and the
        // branches show toasts or write through the view model.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // num is the id of the row holding this name; only another row blocks it.
                if (num > 0 && num != customer.getId()) {
                    // Only a different row blocks the name: a num of 9 for an account with id 3
                    // shows this toast and writes nothing, while a num of 9 for the account with
                    // id 9 falls through.
                    Toast.makeText(AllCustomersActivity.this, "الاسم موجود مسبقا", Toast.LENGTH_SHORT).show();
                } else {
                    // sw 1 inserts a new row; any other value updates the account passed in.
                    if (sw == 1) {
                        customerViewModel.insert(customer);
                        Toast.makeText(AllCustomersActivity.this, "تم اضافة الاسم ", Toast.LENGTH_SHORT).show();
                    } else {
                        customerViewModel.update(customer);
                        Toast.makeText(AllCustomersActivity.this, "تم تعديل الاسم ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    int getNumFiles(Customer customer) {
        // Reads the public name field and runs the count query on the calling thread;
        // insertCustomer calls it only from its worker thread.
        return WateringDatabase.getInstance(this).customerDao().getCount(customer.name);
    }

    public void showSnackbar() {

        // LENGTH_INDEFINITE keeps the bar up until the delete button dismisses it or another
        // snackbar replaces it. Its own text is hidden below in favour of the custom icon layout.
        Snackbar snackbar = Snackbar.make(cus_det, "This is a Snackbar", Snackbar.LENGTH_INDEFINITE)
                .setAction("إلغاء", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                }).setActionTextColor(Color.WHITE);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        textView.setVisibility(View.INVISIBLE);

        View snackView = LayoutInflater.from(this).inflate(R.layout.snackbar_layout, null);
        ImageView edit = snackView.findViewById(R.id.edit);
        ImageView delete = snackView.findViewById(R.id.delete);
        ImageView back = snackView.findViewById(R.id.back);


        // Edit and delete read the customer field at tap time, so they follow the latest applyEdit
        // rather than the account chosen when the bar was built.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CustomerDialog addressDialog = new CustomerDialog(customer, userType);
                addressDialog.show(getSupportFragmentManager(), "example dialog");
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is dismissed right away, before the receipt check in deleteCustomer has
                // answered.
                deleteCustomer(customer);
                snackbar.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        snackbarLayout.setPadding(0, 0, 0, 0);
        snackbarLayout.addView(snackView, 0);
        snackbar.show();
    }

    /**
     * Looks once at this account's receipts: the account is deleted only when it has none.
     */
    private void deleteCustomer(Customer customer) {
        // ViewModelProviders scopes the view model to this activity, so repeated deletes reuse one
        // instance.
        CatchrecepitViewModel catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        LiveData<List<CatchRecepit>> receipts = catchrecepitViewModel.getStrorsList(customer.getId());
        receipts.observe(this, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> watrings) {
                // Removing the observer on first delivery makes this a one-time check. Left
                // registered, a later change to the receipts could delete the account or repeat
                // the toast.
                receipts.removeObserver(this);
                // An account with no receipts is deleted; with even one receipt, the warning toast
                // is shown and the row stays.
                if (watrings.isEmpty()) {
                    customerViewModel.delete(customer);
                } else {
                    Toast.makeText(AllCustomersActivity.this, "هذا الحساب مرتبط بعمليات حسابية", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    @Override
    public void applyEdit(Customer customer) {
        // Set before showSnackbar, because its buttons read this field when tapped.
        this.customer = customer;
        showSnackbar();
    }

    @Override
    public void insertCustomer(Customer customer, int sw) {

        // The duplicate-name lookup runs on this worker thread, and insertName hands the toast and
        // the write back to the UI thread.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {

                int num = getNumFiles(customer);
                insertName(num, customer, sw);
            }
        });

        t1.setPriority(Thread.MAX_PRIORITY);
        t1.start();
        try {
            // join waits only until the lookup is done and the UI runnable is posted; the insert
            // or update happens when that runnable runs. An interrupt just prints the trace.
            t1.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The add button and the popup's add item both lead to addCustomer, and search opens
        // SearchCustomerActivity without extras.
        switch (view.getId()) {
            case R.id.back_tabIcon:

                finish();
                break;
            case R.id.search_menu:
                startActivity(new Intent(this, SearchCustomerActivity.class));
                break;
            case R.id.moreEvent:
                moreEventMethod(view);
                break;
            case R.id.addCostWithCustomer:
                addCustomer();
                break;

        }
    }

    private void moreEventMethod(View view) {
        PopupMenu popupMenu = new PopupMenu(AllCustomersActivity.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_more_event_customer, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Any other item does nothing, yet returning true marks every item click as
                // handled.
                if (item.getItemId() == R.id.addCustomer) {
                    addCustomer();
                }


                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Public and shared by the toolbar button and the popup item; it opens the dialog with no
     * account for the current userType.
     */
    public void addCustomer() {
        CustomerDialog addressDialog = new CustomerDialog(null, userType);
        addressDialog.show(getSupportFragmentManager(), "example dialog");
    }

}
