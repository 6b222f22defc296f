/*
 * Lists categories, each row showing its name and, at first, its description. The description is
 * then replaced by the total of that category's purchases once the purchase view model's LiveData
 * delivers them. Each bind moves the holder's subscription to the category now bound. A long press
 * highlights one row by its index in sw and passes the category to the listener, and a tap clears
 * the highlight.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.model.Category;
import com.alsavio.mynafaqats.model.Purchaing;
import com.alsavio.mynafaqats.viewmodel.PurchaingViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CustomerAdapterViewModel> {
    private List<Category> categoryList=new ArrayList<>();
    private Activity context ;
    private CategoryAdapterListener listener;
    private int sw=-1;
    /**
     * Scratch total shared by the observers of every row. Each onChanged resets it before summing,
     * so one row's value never carries into another's.
     */
    int sum=0;
    PurchaingViewModel purchaingViewModel;
    public CategoryAdapter(Activity context, CategoryAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        // The cast requires an AppCompatActivity. The view model is scoped to that activity, so
        // the rows all read through one instance.
        purchaingViewModel = ViewModelProviders.of((AppCompatActivity) context).get(PurchaingViewModel.class);
    }

    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.info_item3, parent, false);
        return new CustomerAdapterViewModel(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerAdapterViewModel holder, int position) {
        final Category category =categoryList.get(position);

        holder.info_name.setText(category.getName());
        // Placeholder text that stays until the observer writes the summed total.
        holder.info_phone.setText(category.getDes());
        if(sw==position){
            holder.itemView.setBackgroundResource(R.color.bk_color2);
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // The observer is bound to the activity's lifecycle; a holder bound again stops hearing
        // its earlier category.
        if (holder.sums != null) holder.sums.removeObservers((AppCompatActivity) context);
        holder.sums = purchaingViewModel.getStrorsList(category.getId());
        holder.sums.observe((AppCompatActivity) context, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> purchaingList) {
                sum=0;
                // Adds up each purchase total. For totals 10, 25 and 5 the row reads 40 followed
                // by the label text, and an empty list shows 0.
                for (int i = 0; i < purchaingList.size(); i++) {
                    sum+=purchaingList.get(i).getTotal();
                }
                sum=sum*100;
                sum=sum/100;
                holder.info_phone.setText(sum+" ريال "  );
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap drops any highlight and rebinds every row, so all rows return to white.
                sw=-1;
                notifyDataSetChanged();

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.itemView.setBackgroundResource(R.color.bk_color2);
                listener.applyEdit(category);
                sw=position;
                notifyDataSetChanged();
                // Consumed, so the tap listener does not clear the highlight on release.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Stores the caller's list itself, not a copy, then rebinds every row. The binds register
     * fresh observers for the categories now at each position.
     */
    public void setAddressList(List<Category> addressList, Activity context, CategoryAdapterListener listener) {
        this.categoryList = addressList;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView info_name,info_phone;
        LiveData<List<Purchaing>> sums;

        public CustomerAdapterViewModel(View view) {
            super(view);
            info_name=itemView.findViewById(R.id.info_name);
            info_phone=itemView.findViewById(R.id.info_phone);

        }
    }

    public interface CategoryAdapterListener {
        void applyEdit(Category customer);
    }
    @Override
    public int getItemViewType(int position) {
        // With one view type per position, holders are pooled per position and are reused only at
        // the same index.
        return position;
    }
}
