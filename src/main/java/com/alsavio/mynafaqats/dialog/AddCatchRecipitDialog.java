/*
 * Collects one receipt entry for a given customer and saves it, as a new record or over an
 * existing one; flag 1 selects edit mode. The creating constructor packs the customer, the edited
 * record and the flag into the fragment arguments, and onCreateDialog reads them back, fills the
 * form and prepares the date listener. A tap on the date field opens a picker that rewrites that
 * field. A tap on the save button checks the form, hands the record to CatchrecepitViewModel, adds
 * the price to a running total kept by SharedPreferenceClass, and closes the dialog.
 */
package com.alsavio.mynafaqats.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AddCatchRecipitDialog extends AppCompatDialogFragment implements View.OnClickListener {
    EditText tr_price;
    RadioButton radiobutton1, radiobutton2;
    TextView tr_name_2, tr_date, tr_note;
    Customer customer;
    int type;
    Button addValue;
    CatchRecepit catchRecepitEdit;
    /**
     * Today's date, with the month zero-based as Calendar gives it. Only the picker's starting
     * date uses these. The same-named parameters of onDateSet shadow them, so the picker always
     * opens at today, not at a date picked earlier.
     */
    int year, month, day;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    SharedPreferenceClass sharedPreferenceClass;

    public AddCatchRecipitDialog() {
        // The fragment manager makes the dialog anew through this one, after a rotation for
        // instance; onCreateDialog then reads what the other constructor put in the arguments.
    }

    public AddCatchRecipitDialog(Customer customer, CatchRecepit catchRecepit, int flag, Context context) {
        this.customer = customer;
        catchRecepitEdit = catchRecepit;
        type = flag;
        Bundle arguments = new Bundle();
        arguments.putSerializable("customer", customer);
        arguments.putSerializable("edit", catchRecepit);
        arguments.putInt("flag", flag);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // These are always reread from the arguments, because a dialog recreated through the
        // no-argument constructor has none of the fields set. The customer must be present, since
        // its name is read below.
        customer = (Customer) getArguments().getSerializable("customer");
        catchRecepitEdit = (CatchRecepit) getArguments().getSerializable("edit");
        type = getArguments().getInt("flag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_add_catch_recepit, null);
        tr_name_2 = view.findViewById(R.id.tr_name_2);
        tr_date = view.findViewById(R.id.tr_date);
        tr_price = view.findViewById(R.id.tr_price);
        tr_note = view.findViewById(R.id.tr_note);
        radiobutton1 = view.findViewById(R.id.radiobutton1);
        radiobutton2 = view.findViewById(R.id.radiobutton2);
        addValue = view.findViewById(R.id.addValue);
        tr_date.setOnClickListener(this);
        addValue.setOnClickListener(this);
        final Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the digits Western whatever the device language. This zero-padded
        // year-month-day text is what config.formatDate2 receives at save time if the user never
        // touches the date.
        String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        tr_date.setText(currentDateandTime);
        tr_name_2.setText(customer.getName());
        // The name is only shown. The saved record takes it from customer, not from this field.
        tr_name_2.setEnabled(false);
        // edit
        if (type == 1) {
            updateData();
        } else radiobutton1.setChecked(true);
        // A one-element array lets the anonymous listener below store the chosen text, because a
        // captured local must be effectively final.
        final String[] dateformat = {""};
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, hence the +1. The parts are not zero-padded,
                // so the seventh of March gives the year followed by -3-7, unlike the padded text
                // set on opening.
                dateformat[0] = year + "-" + (month + 1) + "-" + day;
                tr_date.setText(dateformat[0]);
            }
        };
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sharedPreferenceClass = new SharedPreferenceClass(context);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tr_date:
                datePickerDialog();
                break;
            case R.id.addValue:
                saveNewCatchrecepit();
                break;
        }

    }

    private void updateData() {
        tr_price.setText(catchRecepitEdit.getPrice() + "");
        tr_note.setText(catchRecepitEdit.getName());
        tr_date.setText(config.formatDate(catchRecepitEdit.getUpdate_at()));
        // for_him maps to radiobutton1 both here and at save time, so an edit that leaves the
        // buttons alone keeps the same side.
        if (catchRecepitEdit.isFor_him()) radiobutton1.setChecked(true);
        else radiobutton2.setChecked(true);

    }

    private void saveNewCatchrecepit() {
        // Only emptiness is checked here. The price text must still be a whole number that fits an
        // int, because Integer.parseInt reads it when the record is built.
        if (!tr_price.getText().toString().isEmpty() && !tr_note.getText().toString().isEmpty()) {
            catchRecepitDatachecked();
        } else
            Toast.makeText(getContext(), "البيانات ناقصة", Toast.LENGTH_SHORT).show();
    }

    private void catchRecepitDatachecked() {
        // The button is disabled first so that a second tap during the save cannot store the entry
        // twice. The dialog is dismissed at the end, not re-enabled.
        addValue.setEnabled(false);
        CatchRecepit catchRecepit = new CatchRecepit();
        catchRecepit.setCustomer_name(customer.getName());
        catchRecepit.setCustomer_id(customer.getId());
        if (radiobutton1.isChecked()) {
            catchRecepit.setFor_him(true);
        } else catchRecepit.setFor_him(false);

        catchRecepit.setPrice(Integer.parseInt(tr_price.getText().toString().trim()));
        catchRecepit.setTotal(Integer.parseInt(tr_price.getText().toString().trim()));
        catchRecepit.setName(tr_note.getText().toString().trim());
        // Both timestamps come from the date field. In edit mode create_at is put back below, so
        // only update_at follows the chosen date.
        catchRecepit.setCreate_at(config.formatDate2(tr_date.getText().toString().trim()));
        catchRecepit.setUpdate_at(config.formatDate2(tr_date.getText().toString().trim()));

        CatchrecepitViewModel catchrecepitViewModel = ViewModelProviders.of(this).get(CatchrecepitViewModel.class);
        if (type == 1) {
            // Keeping the old id makes update target the stored row instead of adding another one.
            catchRecepit.setId(catchRecepitEdit.getId());
            catchRecepit.setCreate_at(catchRecepitEdit.create_at);
            catchrecepitViewModel.update(catchRecepit);

        } else
            catchrecepitViewModel.insert(catchRecepit);
        Toast.makeText(getContext(), "تمت الاضافه  ", Toast.LENGTH_SHORT).show();
        // The running total grows by the full price in both branches. For example, a stored 500
        // and a price of 200 leave 700.
        int preTransactionpPrice = sharedPreferenceClass.getSharedPreferenceTransactionPrice();
        int newTransactionpPrice = Integer.parseInt(tr_price.getText().toString().trim());
        preTransactionpPrice += newTransactionpPrice;
        sharedPreferenceClass.setSharedPreferenceTransActionPrice(preTransactionpPrice);
        dismiss();
    }

    private void datePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getContext()
                , android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                mDateSetListener,
                year, month, day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
}
