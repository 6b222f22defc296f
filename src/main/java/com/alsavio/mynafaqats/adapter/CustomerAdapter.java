/*
 * Lists customers, each row showing how many receipts the customer has and their net balance, read
 * from receipt LiveData in the activity-scoped view model. Each bind subscribes the holder to its
 * customer's receipts. Every change recounts them and recomputes the balance through
 * getAmountOfCost, and the sign of the balance picks the up or down icon. A tap clears any
 * highlight and opens the customer's receipts screen. A long press highlights the row by its index
 * in sw and hands the customer to the listener.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.allactivity.AllCatchRecepitActivity;
import com.alsavio.mynafaqats.model.CatchRecepit;
import com.alsavio.mynafaqats.model.Customer;
import com.alsavio.mynafaqats.viewmodel.CatchrecepitViewModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerAdapterViewModel> {
    private List<Customer> customerList=new ArrayList<>();
    private Activity context ;
    private CustomerAdapterListener listener;
    CatchrecepitViewModel catchrecepitViewModel;
    /**
     * Working sums for getAmountOfCost. They are kept as fields and reset at the start of each
     * call.
     */
    int cost_for_him=0,cost_on_him=0;
    /**
     * Index of the highlighted row, with -1 meaning none.
     */
    private int sw=-1;
    public CustomerAdapter(Activity context, CustomerAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        // The context must be an AppCompatActivity for this cast, and every row observes through
        // the one view model it returns.
        catchrecepitViewModel = ViewModelProviders.of((AppCompatActivity) context).get(CatchrecepitViewModel.class);
    }

    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_custmer, parent, false);
        return new CustomerAdapterViewModel(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerAdapterViewModel holder, int position) {
        final Customer customer =customerList.get(position);

        holder.info_name.setText(customer.getName());
        // Each bind adds an observer tied to the activity's lifecycle. It writes into the holder
        // captured here and recomputes the count and balance whenever the receipts change; a
        // holder bound again stops hearing its earlier customer.
        if (holder.receipts != null) holder.receipts.removeObservers((AppCompatActivity) context);
        holder.receipts = catchrecepitViewModel.getStrorsList(customer.getId());
        holder.receipts.observe((AppCompatActivity) context, new Observer<List<CatchRecepit>>() {
            @Override
            public void onChanged(List<CatchRecepit> catchRecepitList) {


                // The count covers receipts in both directions.
                holder.transactionNumber.setText(catchRecepitList.size()+"");
                int costOnHim = getAmountOfCost(catchRecepitList);
                // A positive net means more is for him than on him and shows the up icon. Zero and
                // negative balances show the down icon.
                if(costOnHim>0) {
                    holder.sinDown.setBackgroundResource(R.drawable.up);
                }else{
                    holder.sinDown.setBackgroundResource(R.drawable.down);
                }
                holder.cost.setText(costOnHim+"");
            }
        });
        if(sw==position){
            holder.itemView.setBackgroundResource(R.color.bk_color2);
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the highlight before leaving, so the list shows no selected row on
                // return.
                sw=-1;
                notifyDataSetChanged();
                Intent intent= new Intent(context, AllCatchRecepitActivity.class);
                // Passes the customer under the key "customer". The opened screen must read it
                // with the same key.
                intent.putExtra("customer",customer);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                holder.itemView.setBackgroundResource(R.color.bk_color2);
                listener.applyEdit(customer);
                sw=position;
                notifyDataSetChanged();
                // Consumed, so the tap listener does not also run on release and open the receipts
                // screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Stores the caller's list itself, not a copy. Rebinding every row then resubscribes each
     * holder to its new customer.
     */
    public void setAddressList(List<Customer> addressList, Activity context, CustomerAdapterListener listener) {
        this.customerList = addressList;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView info_name,transactionNumber,cost;
        ImageView sinDown;
        LiveData<List<CatchRecepit>> receipts;
        public CustomerAdapterViewModel(View view) {
            super(view);
            info_name=itemView.findViewById(R.id.info_name);
            transactionNumber=itemView.findViewById(R.id.transactionNumber);
            cost=itemView.findViewById(R.id.cost);
            sinDown=itemView.findViewById(R.id.sinDown);

        }
    }

    public interface CustomerAdapterListener {
        void applyEdit(Customer customer);
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Sums the prices of receipts flagged for him and of the rest separately, then returns the
     * difference. For prices 100 and 30 for him and 50 on him it returns 130 - 50 = 80. An empty
     * list returns 0.
     */
    private int getAmountOfCost(List<CatchRecepit> catchRecepitList){
         cost_for_him=0;
         cost_on_him=0;
        for(int i=0;i<catchRecepitList.size();i++){
            if(catchRecepitList.get(i).isFor_him()) {
                 cost_for_him += catchRecepitList.get(i).getPrice();
            }else{
                 cost_on_him += catchRecepitList.get(i).getPrice();
            }
        }
        return cost_for_him-cost_on_him;
    }
}
