/*
 * Shows one form for adding or editing a customer's name, phone and address and hands the result
 * to the host activity through CustomerDialogListener. A non-null customer in the arguments
 * selects edit mode, which fills the fields, copies the id and reports flag 2. Otherwise add mode
 * reports flag 1. In both modes the construction flag becomes the customer's userType. The two
 * modes check the phone differently, and this class stores nothing itself.
 */
package com.alsavio.mynafaqats.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.model.Customer;

public class CustomerDialog extends AppCompatDialogFragment {
    private EditText cus_name, cus_phone, cus_addess;
    private CustomerDialogListener listener;
    private Customer customer;
    /**
     * The construction flag, written into each result as its userType. It does not choose the
     * mode; the customer argument does.
     */
    private int userType;

    public CustomerDialog() {
        // The fragment manager makes the dialog anew through this one, after a rotation for
        // instance; onCreateDialog then reads what the other constructor put in the arguments.
    }

    public CustomerDialog(Customer customer, int flag) {
        this.customer = customer;
        userType = flag;
        Bundle arguments = new Bundle();
        arguments.putSerializable("customer", customer);
        arguments.putInt("flag", flag);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Rebuilt from the arguments on every creation so that recreation keeps the mode. A null
        // customer means add.
        customer = (Customer) getArguments().getSerializable("customer");
        userType = getArguments().getInt("flag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_customer4, null);
        cus_name = view.findViewById(R.id.cus_name);
        cus_phone = view.findViewById(R.id.cus_phone);
        cus_addess = view.findViewById(R.id.cus_addess);
        if (customer != null) {
            cus_name.setText(customer.getName());
            cus_phone.setText(customer.getPhone());
            cus_addess.setText(customer.getAddress());

            builder.setView(view)
                    .setTitle("تعديل بيانات عميل")
                    .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Customer newcustomer = new Customer();
                            String name = cus_name.getText().toString().trim();
                            String phone = cus_phone.getText().toString().trim();
                            String addess = cus_addess.getText().toString().trim();
                            // The name is checked first, so a blank name gets its own toast before
                            // the phone is looked at. As with any AlertDialog button, the dialog
                            // closes after the toast.
                            if (!(name.isEmpty()) && !(name.equals(" "))) {
                                // Edit mode accepts only a phone of exactly nine characters after
                                // trimming. For example, 12345678 is refused and 123456789 passes.
                                // Any characters count, not just digits.
                                if (!(phone.isEmpty()) && phone.length() == 9) {
                                    newcustomer.setName(name);
                                    // The copied id, together with flag 2, marks the result as the
                                    // same customer for the listener.
                                    newcustomer.setId(customer.getId());
                                    newcustomer.setPhone(phone);
                                    newcustomer.setUserType(userType);
                                    newcustomer.setAddress(addess);
                                    listener.insertCustomer(newcustomer, 2);
                                } else
                                    Toast.makeText(getContext(), " حقل التلفون مطلوب ", Toast.LENGTH_SHORT).show();

                            } else
                                Toast.makeText(getContext(), " حقل الاسم مطلوب ", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            builder.setView(view)
                    .setTitle("اضافة عميل")
                    .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Customer newcustomer = new Customer();
                            String name = cus_name.getText().toString().trim();
                            String phone = cus_phone.getText().toString().trim();
                            String addess = cus_addess.getText().toString().trim();
                            if (!(name.isEmpty()) && !(name.equals(" "))) {
                                // Add mode accepts any non-empty phone, so a length that edit mode
                                // would refuse can still be saved here.
                                if (!(phone.isEmpty())) {
                                    newcustomer.setName(name);
                                    newcustomer.setPhone(phone);
                                    newcustomer.setAddress(addess);
                                    newcustomer.setUserType(userType);
                                    // Flag 1 marks a new customer, and no id is set.
                                    listener.insertCustomer(newcustomer, 1);
                                } else
                                    Toast.makeText(getContext(), " حقل التلفون مطلوب ", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(getContext(), " حقل الاسم مطلوب ", Toast.LENGTH_SHORT).show();
                        }
                    });
        }


        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the interface. Otherwise attaching fails with a
            // ClassCastException that includes the context's toString.
            listener = (CustomerDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement ExampleDialogListener");
        }
    }

    /**
     * As the two positive buttons pass them, flag 1 means add and 2 means edit; the customer's
     * userType carries the construction flag.
     */
    public interface CustomerDialogListener {
        void insertCustomer(Customer customer, int flag);
    }
}
