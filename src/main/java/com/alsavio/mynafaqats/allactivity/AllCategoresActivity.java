/*
 * Lists categories of one kind, chosen by the "type" extra, and lets the user add, edit or delete
 * them. onCreate reads the extra before initialRecyclerView, because the same type value selects
 * the observed list and is passed to each CategeryDialog. A tap on an item arrives through
 * applyEdit, which stores the item in the shared category field and shows a snackbar whose edit
 * and delete buttons act on that field. The dialog reports back through insertCustomer, which
 * looks the name up on a worker thread and then inserts or updates on the UI thread.
 */
package com.alsavio.mynafaqats.allactivity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CategoryAdapter;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.dialog.CategeryDialog;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.viewmodel.CategoryViewModel;

import java.util.List;

public class AllCategoresActivity extends AppCompatActivity implements CategeryDialog.CategoryDialogListener , CategoryAdapter.CategoryAdapterListener, View.OnClickListener {

    CategoryViewModel categoryViewModel;
    /**
     * Category the snackbar buttons act on; it starts as an empty instance from onCreate and is
     * replaced by applyEdit each time an item is chosen.
     */
    Category category;
    RecyclerView recyclerview_data;
    CategoryAdapter categoryAdapter;

    LinearLayout dropdown_menu,save_menu,pdf_menu;
    RelativeLayout cus_det;
    LinearLayout edit_cus_interface3;
    TextView emptyResults,tab_name;
    ImageButton back_tabIcon;
    Bundle bundle;
    /**
     * Kind of category shown; it stays 0 when the activity starts without extras, and
     * Bundle.getInt also gives 0 when the key is absent.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        cus_det = findViewById(R.id.cus_det);
        edit_cus_interface3 = findViewById(R.id.edit_cus_interface3);
        emptyResults = findViewById(R.id.emptyResults);
        categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        save_menu = findViewById(R.id.save_menu);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        tab_name = findViewById(R.id.tab_name);
        pdf_menu = findViewById(R.id.pdf_menu);
        bundle = getIntent().getExtras();
        // With no extras the title keeps its layout text and type stays 0.
        if (bundle != null) {
            type = bundle.getInt("type");

            // Only the value 1 selects the first title; any other value, including 0, gets the
            // second.
            if (type == 1) {
                tab_name.setText("اصناف الخرج");
            } else {
                tab_name.setText("اصناف الدخل");
            }
        }
        // The shared toolbar is cut down to a back button on this screen.
        dropdown_menu.setVisibility(View.GONE);
        save_menu.setVisibility(View.GONE);
        pdf_menu.setVisibility(View.GONE);
        back_tabIcon.setVisibility(View.VISIBLE);
        back_tabIcon.setOnClickListener(this);
        category = new Category();
        // Must run after type is read, since the list query is made once with its value at that
        // moment.
        initialRecyclerView();

      //check permision
        checkPermision();
    }

    private void checkPermision() {

        // Asks for external storage read and write permissions at startup through Dexter.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {}
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
                }).check();

    }

    //create recyclerview to view data
    private void initialRecyclerView() {
        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryAdapter = new CategoryAdapter(this, this);
        recyclerview_data.setAdapter(categoryAdapter);

        // The observer runs again on each new list the LiveData delivers. It hides the list and
        // sets the empty hint when no rows match; otherwise it hands the rows to the adapter, with
        // this activity as its listeners.
        categoryViewModel.getStrorsList(type).observe(this, addresses -> {
            if (addresses.isEmpty()) {
                recyclerview_data.setVisibility(View.GONE);
                emptyResults.setText("لا يوجد عملاء... اضغط (+) للإضافة");
            } else {
                recyclerview_data.setVisibility(View.VISIBLE);
                categoryAdapter.setAddressList(addresses, AllCategoresActivity.this,AllCategoresActivity.this);
            }
        });
    }

    //add category
    public void account_add_btn(View view) {
        // Opens the dialog with no category, unlike the edit button in showSnackbar, which passes
        // the selected one; both pass the current type.
        CategeryDialog addressDialog = new CategeryDialog(null, type);
        addressDialog.show(getSupportFragmentManager(), "example dialog");
    }

    //insert or update the name on the UI thread unless it already exists
    private void insertName(final int num, final Category categegory, int sw) {

        // Posted to the UI thread because insertCustomer reaches this from its worker thread, and
        // the branches show toasts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // num is the id of the row holding this name; only another row blocks it.
                if (num > 0 && num != categegory.getId()) {
                    // Reached when the lookup found a different row: with num 7 and a category id
                    // of 4, nothing is written. A num of 0 or less always falls through to the
                    // write.
                    Toast.makeText(AllCategoresActivity.this, "الاسم موجود مسبقا", Toast.LENGTH_SHORT).show();
                } else {
                    // sw 1 inserts; any other value updates the existing row.
                    if (sw == 1) {
                        categoryViewModel.insert(categegory);
                        Toast.makeText(AllCategoresActivity.this, "تم اضافة الاسم ", Toast.LENGTH_SHORT).show();
                    } else {
                        categoryViewModel.update(categegory);
                        Toast.makeText(AllCategoresActivity.this, "تم تعديل الاسم ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Runs the DAO name query on the calling thread; insertCustomer calls it only from its worker
     * thread.
     */
    int getNumFiles(Category categegory) {
        return WateringDatabase.getInstance(this).categoryDao().getCount(categegory.getName());
    }

    //snackbar with edit and delete actions when a category is selected
    public void showSnackbar() {

        // The snackbar's own text is hidden below, and a custom layout with edit, delete and back
        // icons is put in its place; the bar closes itself after the short duration.
        Snackbar snackbar = Snackbar.make(cus_det, "This is a Snackbar", Snackbar.LENGTH_SHORT)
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


        // Edit and delete read the category field when tapped, not when the snackbar is built, so
        // they act on whatever applyEdit stored last.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CategeryDialog addressDialog = new CategeryDialog(category, type);
                addressDialog.show(getSupportFragmentManager(), "example dialog");
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes straight away; the snackbar stays until its short timeout.
                categoryViewModel.delete(category);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        snackbarLayout.setPadding(0, 0, 0, 0);
        // Index 0 places the custom view ahead of the snackbar's own children, and the zero
        // padding lets it fill the bar.
        snackbarLayout.addView(snackView, 0);
        snackbar.show();
    }

    @Override
    public void applyEdit(Category categegory) {
        // Called by the adapter when an item is chosen. The field must be set before showSnackbar,
        // whose buttons read it.
        this.category = categegory;
        showSnackbar();
    }

    @Override
    public void insertCustomer(Category categegory, int sw) {

        // The name lookup runs off the UI thread, and insertName then posts the toast and the
        // write back to it.
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {

                int num = getNumFiles(categegory);
                insertName(num, categegory, sw);
            }
        });

        t1.setPriority(Thread.MAX_PRIORITY);
        t1.start();
        try {
            // join makes the caller wait until the lookup has finished and the UI runnable has
            // been posted. The write itself happens when that runnable runs. An interrupt only
            // prints the stack trace.
            t1.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener in onCreate, so that is the only id
        // handled.
        switch (view.getId()) {
            case R.id.back_tabIcon:
                finish();
                break;
        }
    }

}
