/*
 * Searches stored CatchRecepit records as the user types and lists the matches. onCreate binds the
 * views and sends every focus change and text edit to initialRecyclerView. That method rebuilds
 * the list's layout manager and adapter, wraps the current text as %text%, and asks the
 * CatchrecepitViewModel for a LiveData of matches. The results field keeps the latest query's
 * LiveData so that the next call can detach this activity's observer from it. The observer either
 * shows the empty-results label or fills the adapter made in that same call, and the back button
 * finishes the activity.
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
import com.alsavio.mynafaqats.adapter.CatchRecepitAdapter;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchCatchRecipitActivity extends AppCompatActivity implements View.OnClickListener, CatchRecepitAdapter.CatchRecepitAdapterListener {
    ImageButton back_tabIcon;
    CatchRecepitAdapter catchRecepitAdapter;
    RecyclerView recyclerview_data;
    EditText search_view;
    ImageView text_clear;
    CatchrecepitViewModel  catchrecepitViewModel;
    /**
     * Starts as an empty placeholder and is replaced by each list the observer delivers.
     */
    List<CatchRecepit> catchRecepits;
    /**
     * The LiveData of the most recent search, kept only so the next search can detach this
     * activity's observer from it.
     */
    LiveData<List<CatchRecepit>> results;
    CatchRecepit catchRecepit;
    TextView emptyResults;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Hidden at start; only a query that returns an empty list makes it visible.
        emptyResults = findViewById(R.id.emptyResults);
        emptyResults.setVisibility(View.GONE);



        // Scoped to this activity, so the same ViewModel instance is handed back after a
        // configuration change instead of a new one.
        catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);

        back_tabIcon = findViewById(R.id.back_tabIcon);
        back_tabIcon.setVisibility(View.VISIBLE);
        back_tabIcon.setOnClickListener(this);


        catchRecepit = new CatchRecepit();
        catchRecepits = new ArrayList<>();
        search_view = findViewById(R.id.search_view);
        back_tabIcon = findViewById(R.id.back_tabIcon);
        text_clear=findViewById(R.id.text_clear);

        back_tabIcon.setOnClickListener(this);
        text_clear.setOnClickListener(this);

        search_view.setInputType(InputType.TYPE_CLASS_TEXT);
        // The focus flag is ignored, so both gaining and losing focus run a search with whatever
        // text the field holds.
        search_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                initialRecyclerView(search_view.getText().toString());

            }
        });

        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The field still holds the old text here, so each edit searches twice. Typing c
                // after ab queries %ab% here and then %abc% in onTextChanged, and that second call
                // detaches the first call's observer.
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
        // Registered last, so it replaces the earlier setOnClickListener(this) calls on this
        // button, and a tap closes the screen.
        back_tabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * Runs on every focus change and keystroke. Each call installs a new layout manager and a new
     * adapter before it queries, so the list shown before is swapped out at once.
     */
    private void initialRecyclerView(String setSerachString) {


        recyclerview_data = findViewById(R.id.recyclerview_data);
        recyclerview_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_data.setHasFixedSize(true);

        catchRecepitAdapter = new CatchRecepitAdapter(this,this);
        recyclerview_data.setAdapter(catchRecepitAdapter);
        // The lambda captures this local, so each observer fills the adapter made in its own call
        // even after a later call reassigns catchRecepitAdapter.
        CatchRecepitAdapter adapter = catchRecepitAdapter;

        // The observer is tied to this activity's lifecycle. It receives results only while the
        // activity is started and is removed when the activity is destroyed, or when the next text
        // is searched.
        if (results != null) results.removeObservers(this);
        // The text is wrapped in % signs, so ab becomes %ab%, and the ViewModel passes this on to
        // its repository's getSearchList.
        results = catchrecepitViewModel.getStoreList("%" + setSerachString + "%");
        results.observe(this, wateringList -> {
            catchRecepits = wateringList;
            // On an empty list the recycler stays visible and the emptyResults label is shown
            // alongside it.
            if (catchRecepits.isEmpty()){
                recyclerview_data.setVisibility(View.VISIBLE);
                emptyResults.setVisibility(View.VISIBLE);

            }else{
                recyclerview_data.setVisibility(View.VISIBLE);
                emptyResults.setVisibility(View.GONE);
                // The list is handed only to the adapter made for this text, and only when it is
                // non-empty. An empty result leaves that adapter showing nothing.
                adapter.setAddressList(catchRecepits,this,SearchCatchRecipitActivity.this);

            }


        });




    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void applyEdit(CatchRecepit cat) {

    }
}
