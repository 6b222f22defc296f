/*
 * Lets the user search stored Customer records by typing and shows the matching rows. onCreate
 * looks up the views and routes focus changes and text edits to initialRecyclerView. That method
 * puts a fresh adapter on the list, wraps the typed text as %text%, and observes the LiveData that
 * CustomerViewModel returns. The results field holds the current query's LiveData, so the next
 * search first removes this activity's observer from it. The observer toggles the empty-results
 * label or hands matches to its own adapter, and the back button closes the screen.
 */
package com.alsavio.mynafaqats.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.adapter.CustomerAdapter;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.viewmodel.CustomerViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerActivity extends AppCompatActivity implements View.OnClickListener, CustomerAdapter.CustomerAdapterListener {
    ImageButton back_tabIcon;
    CustomerAdapter customerAdapter;
    RecyclerView recyclerview_data;
    EditText search_view;
    ImageView text_clear;
    CustomerViewModel customerViewModel;
    /**
     * Holds whichever list the observer delivered last; the empty ArrayList set in onCreate is
     * only a starting value.
     */
    List<Customer> customerList;
    /**
     * Current query's LiveData, stored so a later search can drop this activity's observer from it
     * before observing a new one.
     */
    LiveData<List<Customer>> results;
    Customer customer;
    TextView emptyResults;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Kept hidden until some query comes back empty.
        emptyResults = findViewById(R.id.emptyResults);
        emptyResults.setVisibility(View.GONE);



        // Tied to this activity's ViewModelStore, so rotating the screen returns the existing
        // CustomerViewModel.
        customerViewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);

        back_tabIcon = findViewById(R.id.back_tabIcon);
        back_tabIcon.setVisibility(View.VISIBLE);
        back_tabIcon.setOnClickListener(this);


        customer = new Customer();
        customerList = new ArrayList<>();
        search_view = findViewById(R.id.search_view);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        text_clear=findViewById(R.id.text_clear);

        back_tabIcon.setOnClickListener(this);
        text_clear.setOnClickListener(this);

        search_view.setInputType(InputType.TYPE_CLASS_TEXT);
        // Runs for both focus gained and focus lost because the boolean is unused, and searches
        // the field's current text either way.
        search_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                initialRecyclerView(search_view.getText().toString());

            }
        });

        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the text before the edit takes effect. Deleting the c from abc searches
                // %abc% here and then %ab% from onTextChanged, and the later call detaches the
                // earlier observer.
                initialRecyclerView(search_view.getText().toString());

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                initialRecyclerView(search_view.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Set after the two setOnClickListener(this) calls, so this listener is the one the back
        // button keeps, and it calls finish().
        back_tabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Called on each focus change and each text change. It resets the layout manager and replaces
     * the adapter before the new query starts.
     */
    private void initialRecyclerView(String setSerachString) {


        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_data.setHasFixedSize(true);

        customerAdapter = new CustomerAdapter(this,this);
        recyclerview_data.setAdapter(customerAdapter);
        // Copied into a local so the lambda keeps this call's adapter, not whatever
        // customerAdapter points to after later searches.
        CustomerAdapter adapter = customerAdapter;

        // The observer is bound to this activity's lifecycle and is removed when the activity is
        // destroyed, or when the next text is searched.
        if (results != null) results.removeObservers(this);
        // For the text ab the pattern sent is %ab%; CustomerViewModel passes it unchanged to
        // CustmorRepository.getSearchList.
        results = customerViewModel.getStoreList("%" + setSerachString + "%");
        results.observe(this, wateringList -> {
            customerList = wateringList;
            // An empty list shows the emptyResults label and leaves the recycler visible.
            if (customerList.isEmpty()){
                recyclerview_data.setVisibility(View.VISIBLE);
                emptyResults.setVisibility(View.VISIBLE);

            }else{
                recyclerview_data.setVisibility(View.VISIBLE);
                emptyResults.setVisibility(View.GONE);
                // Only non-empty results are passed on, to the adapter made for this text; an
                // empty result leaves it showing nothing.
                adapter.setAddressList(customerList,this,SearchCustomerActivity.this);

            }


        });




    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void applyEdit(Customer cat) {

    }
}
