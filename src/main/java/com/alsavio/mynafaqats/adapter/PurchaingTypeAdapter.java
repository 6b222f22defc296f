/*
 * Lists categories, each row showing the category name and the sum of getPrice over the purchases
 * PurchaingViewModel returns for that category's id. The constructor and every bind cast the
 * Activity to AppCompatActivity, first to fetch the activity-scoped view model and then as the
 * lifecycle owner for observing, so the adapter needs an AppCompatActivity. A tap passes the
 * category to onCatItemCliced; a long press highlights the row through sw, passes it to applyEdit
 * and redraws all rows. setAddressList replaces the list, context and listener and redraws.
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

public class PurchaingTypeAdapter extends RecyclerView.Adapter<PurchaingTypeAdapter.CustomerAdapterViewModel> {
    /**
     * Position of the highlighted row; -1 matches no position, so none is highlighted at first.
     */
    private int sw=-1;
    private List<Category> purchaingList = new ArrayList<>();
    private PurchaingTypeAdapterListener listener;
    private Activity context;
    PurchaingViewModel purchaingViewModel;

    public PurchaingTypeAdapter(Activity context, PurchaingTypeAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        // ViewModelProviders.of with the activity returns the one PurchaingViewModel kept for that
        // activity, so other users in the same activity share it.
        purchaingViewModel = ViewModelProviders.of((AppCompatActivity) context).get(PurchaingViewModel.class);

    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {
        TextView w_date,w_name,w_amount;
        /**
         * The LiveData this holder currently observes, kept so the next bind can detach it.
         */
        LiveData<List<Purchaing>> sums;
        public CustomerAdapterViewModel(View itemView) {
            super(itemView);
            w_name = itemView.findViewById(R.id.w_name);
            w_amount = itemView.findViewById(R.id.w_amount);
        }
    }
    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.purchaing_type_row, parent, false);
        return new CustomerAdapterViewModel(view);
    }

    @Override
    public void onBindViewHolder(final CustomerAdapterViewModel holder, final int position) {
        final Category category = purchaingList.get(position);
        // The amount fills in asynchronously once the category's purchases load, and it updates
        // whenever they change while the activity is alive. A holder bound again stops hearing
        // its earlier category.
        if (holder.sums != null) holder.sums.removeObservers((AppCompatActivity) context);
        holder.sums = purchaingViewModel.getStrorsList(category.getId());
        holder.sums.observe((AppCompatActivity) context, new Observer<List<Purchaing>>() {
            @Override
            public void onChanged(List<Purchaing> purchaings) {
              // The observer sums every purchase price in the list: prices 10, 25 and 5 give 40,
              // and an empty list shows 0.
              int t=0;
                for (int i=0;i < purchaings.size();i++){
                    t+=purchaings.get(i).getPrice();
                }
                holder.w_amount.setText(""+t);
            }
        });

        holder.w_name.setText(category.getName());
        // Every bind sets the background either way, since sw may have moved since this holder was
        // last bound.
        if (sw == position) {
            holder.itemView.setBackgroundResource(R.color.bk_color2);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCatItemCliced(category);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.itemView.setBackgroundResource(R.color.bk_color2);
                listener.applyEdit(category);
                // Recording the position before redrawing lets every row rebind against the new
                // sw, turning the previously highlighted row white.
                sw=position;
                notifyDataSetChanged();
                // Returning true consumes the long press, so onCatItemCliced does not also fire
                // after applyEdit when the touch ends.
                return true;
            }
        });

    }
    @Override
    public int getItemCount() {
        return purchaingList.size();
    }

    public void setAddressList(List<Category> addressList,Activity context, PurchaingTypeAdapterListener listener) {
        purchaingList = addressList;
        this.context=context;
        this.listener=listener;
        notifyDataSetChanged();
    }

    public interface PurchaingTypeAdapterListener {
        void onCatItemCliced(Category category);
        void applyEdit(Category category);
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused at the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
