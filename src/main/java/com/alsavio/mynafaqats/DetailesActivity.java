/*
 * Shows running money totals taken from the database: the receipt total and the purchase totals
 * for types 1 and 2, each in its own TextView. onCreate starts three observers on view-model
 * lists. Each observer recomputes and displays its own sum whenever its list changes.
 */
package com.alsavio.mynafaqats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.util.List;

public class DetailesActivity extends AppCompatActivity {
    CatchrecepitViewModel catchrecepitViewModel;
    PurchaingViewModel purchaingViewModel;
    TextView catch_amount;
    TextView watering_amount;
    TextView purshing_amount;
    TextView enter_amount;
    TextView mescell_amount;
    TextView fualtes_amount;
    TextView hours_amount;
    TextView daizel_amount;

    /**
     * purch_sum is shared by the type 1 and type 2 sums. Each method resets it before summing and
     * writes its text straight away, so the field only holds whichever sum ran last.
     */
    int catch_sum = 0;
    int purch_sum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailes);
        catch_amount = findViewById(R.id.catch_amount);
        watering_amount = findViewById(R.id.watering_amount);
        purshing_amount = findViewById(R.id.purshing_amount);
        enter_amount = findViewById(R.id.enter_amount);
        mescell_amount = findViewById(R.id.mescell_amount);
        fualtes_amount = findViewById(R.id.fualtes_amount);
        hours_amount = findViewById(R.id.hours_amount);
        daizel_amount = findViewById(R.id.daizel_amount);
        catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        purchaingViewModel = ViewModelProviders.of(this).get(PurchaingViewModel.class);
        catchrecepitViewModel.getStrorsList().observe(this, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> wateringList) {
                // An empty list returns early, so the TextView keeps its previous text instead of
                // showing 0 after every record is removed.
                if (wateringList.isEmpty()) {
                    return;
                }
                accountAllCostCatchRecepit(wateringList);
            }
        });

        // Type 1 purchases feed purshing_amount.
        purchaingViewModel.getStrorsListByType(1).observe(this, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> wateringList) {
                if (wateringList.isEmpty()) {
                    return;
                }
                accountAllPurchaing(wateringList);
            }
        });
        // Type 2 purchases feed enter_amount through the same summing code.
        purchaingViewModel.getStrorsListByType(2).observe(this, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> wateringList) {
                if (wateringList.isEmpty()) {
                    return;
                }
                accountAllEntring(wateringList);
            }
        });

    }

    /**
     * Adds getTotal over the list as ints and shows the result as text; for example, totals 150
     * and 200 display "350".
     */
    private void accountAllPurchaing(List<Purchaing> wateringList) {
        purch_sum = 0;
        for (int i = 0; i < wateringList.size(); i++) {
            purch_sum = purch_sum + wateringList.get(i).getTotal();
        }
        purshing_amount.setText(purch_sum + "");

    }

    /**
     * Same loop as accountAllPurchaing, but it writes to enter_amount for the type 2 list.
     */
    private void accountAllEntring(List<Purchaing> wateringList) {
        purch_sum = 0;
        for (int i = 0; i < wateringList.size(); i++) {
            purch_sum = purch_sum + wateringList.get(i).getTotal();
        }
        enter_amount.setText(purch_sum + "");
    }

    /**
     * Sums every receipt's total regardless of direction; for example, 100 and -40 display "60".
     */
    private void accountAllCostCatchRecepit(List<CatchRecepit> wateringList) {
        catch_sum = 0;
        for (int i = 0; i < wateringList.size(); i++) {
            catch_sum = catch_sum + wateringList.get(i).getTotal();
        }
        catch_amount.setText(catch_sum + "");
    }
}
