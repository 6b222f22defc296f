/*
 * Shows Purchaing records as rows of category name, total, name and formatted update date, and
 * reports a long-pressed record to the listener. setAddressList swaps in a new list with its
 * context and listener and redraws every row. The field sw keeps the position of the last
 * long-pressed row, so each bind paints that row bk_color2 and the rest white.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.Purchaing;

import java.util.ArrayList;
import java.util.List;

public class PurchaingAdapter extends RecyclerView.Adapter<PurchaingAdapter.CustomerAdapterViewModel> {
    /**
     * Position of the highlighted row; -1 matches no position, so no row starts highlighted, and
     * replacing the list does not reset it.
     */
    private int sw=-1;
    private List<Purchaing> purchaingList = new ArrayList<>();
    private PurchaingAdapterListener listener;
    private Activity context;

    public PurchaingAdapter(Activity context, PurchaingAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {
        TextView w_date,w_name,w_amount,details;
        public CustomerAdapterViewModel(View itemView) {
            super(itemView);
            w_date = itemView.findViewById(R.id.w_date);
            w_name = itemView.findViewById(R.id.w_name);
            w_amount = itemView.findViewById(R.id.w_amount);
            details = itemView.findViewById(R.id.details);
        }
    }
    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.purchaing_row, parent, false);
        return new CustomerAdapterViewModel(view);
    }

    @Override
    public void onBindViewHolder(final CustomerAdapterViewModel holder, final int position) {
        final Purchaing purchaing = purchaingList.get(position);
        holder.w_name.setText(purchaing.getCategory_name());
        // Concatenating with an empty string hands setText text rather than the raw value.
        holder.w_amount.setText(""+purchaing.getTotal());
        holder.details.setText(""+purchaing.getName());
        holder.w_date.setText(config.formatDate(purchaing.getUpdate_at()));
        if (sw == position) {
            holder.itemView.setBackgroundResource(R.color.bk_color2);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A long press highlights the row at once, passes its record to applyEdit, then records
        // the position and redraws all rows; after pressing row 1 and then row 3, sw goes from 1
        // to 3 and row 1 rebinds white.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.itemView.setBackgroundResource(R.color.bk_color2);
                listener.applyEdit(purchaing);
                sw=position;
                notifyDataSetChanged();
                // Returning false leaves the press unconsumed, so the click listener set above
                // also runs on release.
                return false;
            }
        });

    }
    @Override
    public int getItemCount() {
        return purchaingList.size();
    }

    public void setAddressList(List<Purchaing> addressList,Activity context, PurchaingAdapterListener listener) {
        // The given list itself becomes the backing list that getItemCount and onBindViewHolder
        // read.
        purchaingList = addressList;
        this.context=context;
        this.listener=listener;
        notifyDataSetChanged();
    }

    public interface PurchaingAdapterListener {
        void applyEdit(Purchaing supplier);
    }

    /**
     * Returning the position gives each row its own view type, so a recycled holder is only reused
     * at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
