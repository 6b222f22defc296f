/*
 * Shows customer names in a plain list and reports a tapped customer to the listener given at
 * construction. It keeps no highlight or selection state.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.model.Customer;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter2 extends RecyclerView.Adapter<CustomerAdapter2.CustomerAdapterViewModel> {
    private List<Customer> customerList=new ArrayList<>();
    private Activity context ;
    private CustomerAdapterListener listener;

    public CustomerAdapter2(Activity context, CustomerAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item2, parent, false);
        return new CustomerAdapterViewModel(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerAdapterViewModel holder, int position) {
        final Customer customer=customerList.get(position);
        holder.title.setText(customer.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the customer captured at bind, which is the one at the position this row
                // was last bound to.
                listener.applyEdit(customer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Takes no listener, so taps keep going to the one set in the constructor. Only the list,
     * stored as given and not copied, and the context change before the repaint.
     */
    public void setAddressList(List<Customer> addressList, Activity context) {
        this.customerList = addressList;
        this.context = context;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView title;

        public CustomerAdapterViewModel(View view) {
            super(view);
            title=itemView.findViewById(R.id.title);

        }
    }

    public interface CustomerAdapterListener {
        void applyEdit(Customer customer);
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
