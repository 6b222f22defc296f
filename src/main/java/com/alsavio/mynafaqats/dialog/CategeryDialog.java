/*
 * Shows one form for adding or editing a category and passes the result to the host activity,
 * which must implement CategoryDialogListener. The argument bundle carries the category and a
 * flag. A non-null category selects edit mode: its positive button keeps the id and reports flag
 * 2. Add mode reports flag 1 with no id. In both modes the construction flag is stored as the
 * category's type. Nothing is saved here; what happens next is up to the listener's
 * insertCustomer.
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
import com.alsavio.mynafaqats.model.Category;

public class CategeryDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * cus_name holds the category name, and cus_phone holds the description written through
     * setDes.
     */
    private EditText cus_name, cus_phone;
    private CategoryDialogListener listener;
    private Category category;
    private int type;

    public CategeryDialog() {
        // The fragment manager makes the dialog anew through this one, after a rotation for
        // instance; onCreateDialog then reads what the other constructor put in the arguments.
    }

    public CategeryDialog(Category customer, int flag) {
        this.category = customer;
        type = flag;
        Bundle arguments = new Bundle();
        arguments.putSerializable("category", customer);
        arguments.putInt("flag", flag);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read back from the arguments so a recreated dialog keeps its mode. A null category means
        // add mode.
        category = (Category) getArguments().getSerializable("category");
        type = getArguments().getInt("flag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_category, null);
        cus_name = view.findViewById(R.id.cus_name);
        cus_phone = view.findViewById(R.id.cus_phone);
        if (category != null) {
            cus_name.setText(category.getName());
            cus_phone.setText(category.getDes());

            builder.setView(view)
                    .setTitle("تعديل بيانات الصنف")
                    .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new object is sent instead of the edited one, so only id, name,
                            // description and type reach the listener.
                            Category newcustomer = new Category();
                            String name = cus_name.getText().toString().trim();
                            String phone = cus_phone.getText().toString().trim();
                            // A name that trims to nothing is refused with a toast; the
                            // description may be empty. The dialog still closes, as AlertDialog
                            // buttons do after any tap, so the typed text is gone.
                            if (!(name.isEmpty()) && !(name.equals(" "))) {
                                newcustomer.setId(category.getId());
                                newcustomer.setName(name);
                                newcustomer.setDes(phone);
                                newcustomer.setType(type);
                                // Flag 2 together with the copied id tells the listener this edits
                                // an existing category.
                                listener.insertCustomer(newcustomer, 2);
                            } else
                                Toast.makeText(getContext(), " حقل الصنف مطلوب ", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            builder.setView(view)
                    .setTitle("اضافة صنف")
                    .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Category newcustomer = new Category();
                            String name = cus_name.getText().toString().trim();
                            String phone = cus_phone.getText().toString().trim();
                            if (!(name.isEmpty()) && !(name.equals(" "))) {
                                newcustomer.setName(name);
                                newcustomer.setDes(phone);
                                newcustomer.setType(type);
                                // Flag 1 marks a new category, and its id is left unset.
                                listener.insertCustomer(newcustomer, 1);
                            } else
                                Toast.makeText(getContext(), " حقل الصنف مطلوب ", Toast.LENGTH_SHORT).show();
                        }
                    });
        }


        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity is the only source of the listener. A host that does not implement
            // the interface fails here at attach time with a ClassCastException that includes its
            // toString.
            listener = (CategoryDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement ExampleDialogListener");
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * One callback serves both outcomes. As the two positive buttons pass them, 1 means add and 2
     * means edit.
     */
    public interface CategoryDialogListener {
        void insertCustomer(Category customer, int flag);
    }
}
