package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.model.Customer;

import java.util.ArrayList;

/**
 * The accounts' names, in the order of the list given, for the searchable spinner.
 */
public class PersonListAdapter extends ArrayAdapter<String> {

    public PersonListAdapter(Activity context, ArrayList<Customer> persons) {
        super(context, R.layout.list_item2, R.id.title);
        for (Customer person : persons) {
            add(person.getName());
        }
    }
}
