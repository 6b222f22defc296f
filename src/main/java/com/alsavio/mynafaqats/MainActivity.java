/*
 * Home screen that shows two combined balances, opens list screens, seeds default categories and
 * runs backup or restore from a popup menu. onCreate wires the clicks and then starts observers.
 * Each observer resets its own pair of counters and calls setSum, which adds receipt and purchase
 * counters together. chackIsActivat applies once the stored transaction price reaches 100000: it
 * compares the stored activation string with the device's ANDROID_ID shifted by encDeviceId and
 * sends the user to ActivateActivity on a mismatch. Restore picks a file through the system
 * chooser, checks its MIME type, closes the database, backs up the current one, then copies the
 * chosen file over the database path.
 */
package com.alsavio.mynafaqats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alsavio.mynafaqats.allactivity.AllCategoresActivity;
import com.alsavio.mynafaqats.allactivity.AllCustomersActivity;
import com.alsavio.mynafaqats.allactivity.AllPurchaingTypeActivity;
import com.alsavio.mynafaqats.db.WateringDatabase;
import com.alsavio.mynafaqats.dialog.ImeiDialog;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;
import com.alsavio.mynafaqats.viewmodel.CategoryViewModel;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, ImeiDialog.ImeiDialogListener {

    LinearLayout accounts;
    LinearLayout purchases3;
    LinearLayout enter;
    LinearLayout accountsPublic;
    LinearLayout pdf_menu;
    LinearLayout save_menu;
    LinearLayout dropdown_menu;
    TextView forHim;
    TextView onHim;
    /**
     * The four counters feed setSum. They are fields because the receipt and purchase observers
     * fire independently, and each must add to the other's last result.
     */
    int amout_for_him = 0;
    int amout_on_him = 0;
    int purch_for_him = 0;
    int purch_on_him = 0;
    CatchrecepitViewModel catchrecepitViewModel;
    PurchaingViewModel purchaingViewModel;
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * Shared scratch array for encDeviceId and decDeviceId; each call overwrites it.
     */
    byte[] buffer;
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dropdown_menu = findViewById(R.id.dropdown_menu);
        save_menu = findViewById(R.id.save_menu);
        pdf_menu = findViewById(R.id.pdf_menu);
        accounts = findViewById(R.id.accounts);
        accountsPublic = findViewById(R.id.accountsPublic);
        purchases3 = findViewById(R.id.purchases);
        enter = findViewById(R.id.enter);
        forHim = findViewById(R.id.forHim);
        onHim = findViewById(R.id.onHim);
        sharedPreferenceClass = new SharedPreferenceClass(this);

        // The save and pdf entries are hidden and get no click listener.
        save_menu.setVisibility(View.GONE);
        pdf_menu.setVisibility(View.GONE);
        dropdown_menu.setOnClickListener(this);
        accounts.setOnClickListener(this);
        accountsPublic.setOnClickListener(this);
        purchases3.setOnClickListener(this);
        enter.setOnClickListener(this);
        initialData();
        getAllCatschCost();
        getAllPurchesCost();
        chackIsActivat();
    }

    private void chackIsActivat() {

        // Below 100000 no activation is required and the screen loads normally.
        if (sharedPreferenceClass.getSharedPreferenceTransactionPrice() >= 100000) {
            get_device_id();
            // The + "" turns a null ANDROID_ID into the text "null" before shifting. On a
            // mismatch, finish() removes this screen so Back cannot return to it.
            if (!sharedPreferenceClass.getSharedPreferenceActivate().equals(encDeviceId(get_device_id() + ""))) {
                Intent intent = new Intent(this, ActivateActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shifts every byte of the default-charset encoding down by 5 and builds a String from the
     * result; for example, "9" (57) becomes "4" (52). decDeviceId applies the reverse shift.
     */
    String encDeviceId(String input) {
        try {
            //converting string to byte array
            buffer = input.getBytes();
            //loop for encription
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (buffer[i] - 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //returning string
        return new String(buffer);
    }

    /**
     * Both receipt counters are reset on each change, so repeated emissions never add twice.
     */
    private void getAllCatschCost() {
        catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        catchrecepitViewModel.getStrorsList().observe(this, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> catchrecepitsList) {
                amout_for_him = 0;
                amout_on_him = 0;
                for (int i = 0; i < catchrecepitsList.size(); i++) {
                    CatchRecepit catchRecepit = catchrecepitsList.get(i);
                    // isFor_him picks the counter: true adds the total to amout_for_him, and false
                    // adds it to amout_on_him.
                    if (catchRecepit.isFor_him()) {
                        amout_for_him = amout_for_him + catchRecepit.getTotal();
                    } else {
                        amout_on_him = amout_on_him + catchRecepit.getTotal();
                    }
                }
                setSum();
            }
        });

    }

    /**
     * Purchases of type 1 go to purch_for_him, and every other type goes to purch_on_him.
     */
    private void getAllPurchesCost() {
        purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);
        purchaingViewModel.getStrorsList().observe(this, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> purchaingList) {
                purch_for_him = 0;
                purch_on_him = 0;
                for (int i = 0; i < purchaingList.size(); i++) {
                    Purchaing purchaing = purchaingList.get(i);
                    if (purchaing.getType() == 1) {
                        purch_for_him = purch_for_him + purchaing.getTotal();
                    } else {
                        purch_on_him = purch_on_him + purchaing.getTotal();
                    }
                }
                setSum();
            }
        });
    }

    /**
     * forHim shows amout_for_him plus purch_for_him. onHim uses the absolute receipt total, so
     * receipts of -300 with purchases of 200 show 500.
     */
    private void setSum() {
        forHim.setText(" عليك : " + (amout_for_him + purch_for_him) + " ريال ");
        onHim.setText(" لك : " + (Math.abs(amout_on_him) + purch_on_him) + " ريال ");

    }

    /**
     * When no categories exist, it inserts two default categories with the same name and
     * description, one of type 1 and one of type 2, the two type values used elsewhere on this
     * screen.
     */
    private void initialData() {
        CategoryViewModel categoryViewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);
        categoryViewModel.getStrorsList().observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(List<Category> categories) {
                // Once the inserts land, the list is no longer empty, so later emissions insert
                // nothing.
                if (categories.isEmpty()) {
                    Category category = new Category();
                    category.setName("عام");
                    category.setDes("صنف عام");
                    category.setType(1);
                    categoryViewModel.insert(category);
                    Category income = new Category();
                    income.setName("عام");
                    income.setDes("صنف عام");
                    income.setType(2);
                    categoryViewModel.insert(income);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both account tiles open AllCustomersActivity, and the purchase and income tiles both
        // open AllPurchaingTypeActivity. The extra (userType 1 or 0, type 1 or 2) selects the
        // mode.
        switch (view.getId()) {
            case R.id.dropdown_menu:
                dropMenuMethod(view);
                break;
            case R.id.accounts:
                intent = new Intent(this, AllCustomersActivity.class);
                intent.putExtra("userType", 1);
                startActivity(intent);
                break;
            case R.id.purchases:
                intent = new Intent(this, AllPurchaingTypeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.enter:
                intent = new Intent(this, AllPurchaingTypeActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.accountsPublic:
                intent = new Intent(this, AllCustomersActivity.class);
                intent.putExtra("userType", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Backup and restore here go through BackupClass and the system file chooser, separate from
     * BuckupActivity's folder listing. The listener returns true for every item, so any click
     * counts as handled.
     */
    private void dropMenuMethod(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.details: {
                        Intent intent = new Intent(MainActivity.this, DetailesActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.save:
                        BackupClass.backupDatabase(MainActivity.this);
                        break;
                    case R.id.restore:
                        restoreDBIntent();
                        break;
                    case R.id.addCategory:
                        Intent intent = new Intent(MainActivity.this, AllCategoresActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    private void restoreDBIntent() {
        Intent chooseFile;
        Intent intent;
        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type can be picked. The type check happens only after selection, in validFile.
        chooseFile.setType("*/*");
        intent = Intent.createChooser(chooseFile, "Select DB File");
        // Request code 12 is matched in onActivityResult.
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            if (resultCode == RESULT_OK && data != null) {
                Uri fileUri = data.getData();
                try {
                    // The stream is opened before validation and closed afterward in both
                    // branches.
                    InputStream inputStreamNewDB = getContentResolver().openInputStream(fileUri);
                    if (validFile(fileUri)) {
                        //restore db
                        restoreDatabase(inputStreamNewDB);
                    } else {
                        Toast.makeText(this, "fiald", Toast.LENGTH_SHORT).show();
                    }

                    if (inputStreamNewDB != null) {
                        inputStreamNewDB.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The order matters: the open database is closed, the restoring flag is set, the earlier
     * restore backup is deleted, and the current database is backed up before its file is
     * overwritten.
     */
    private void restoreDatabase(InputStream inputStreamNewDB) {
        WateringDatabase.getInstance(this).close();
        //set action that restoring db
        SharedPreferenceClass sharedPreferenceClass = new SharedPreferenceClass(this);
        sharedPreferenceClass.setSharedPreferencerestoringDatabase(true);
        BackupClass.deleteRestoreBackupFile(getApplicationContext());
        BackupClass.backupDatabaseForRestore(MainActivity.this, getApplicationContext());
        //getting database path
        File database = this.getDatabasePath(WateringDatabase.DB_NAME);
        if (inputStreamNewDB != null) {
            try {
                //copy file to database path
                BackupClass.copyFile((FileInputStream) inputStreamNewDB, new FileOutputStream(database));
                Toast.makeText(MainActivity.this, "done", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Log.d("LOGGER", "ex for is of restore: " + e);
                e.printStackTrace();
            }
        } else {
            Log.d("LOGGER", "Restore - file does not exists");
        }
    }

    private boolean validFile(Uri fileUri) {
        // Only the exact type reported by the content resolver passes, so a database file reported
        // under any other type is refused.
        if ("application/octet-stream".equals(getContentResolver().getType(fileUri))) {
            return true;
        }
        return false;
    }

    @Override
    public void insertImei(String imei_code) {
    }

    /**
     * Inverse of encDeviceId: it adds 5 to each byte, so decDeviceId(encDeviceId("9")) gives "9"
     * back.
     */
    String decDeviceId(String input) {
        try {
            //converting string to byte array
            buffer = input.getBytes();
            //loop for decription
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = (byte) (buffer[i] + 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //returning string
        return new String(buffer);
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver, caches it in device_id and
     * returns it.
     */
    public String get_device_id() {
        device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return device_id;
    }
}
