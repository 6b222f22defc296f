/*
 * Shows a list of receipts, each row giving its name, total, formatted update date and an up or
 * down icon chosen by the receipt's for-him flag. The list arrives through setAddressList, which
 * repaints every row. A long press makes that row the single highlighted one, recorded in sw, and
 * hands the receipt to the listener for editing. A plain tap does nothing.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.config.config;
import com.alsavio.mynafaqats.model.CatchRecepit;

import java.util.ArrayList;
import java.util.List;

public class CatchRecepitAdapter extends RecyclerView.Adapter<CatchRecepitAdapter.CustomerAdapterViewModel> {
    private List<CatchRecepit> catchRecepitList=new ArrayList<>();
    private Activity context ;
    private CatchRecepitAdapterListener listener;
    /**
     * Position of the highlighted row. -1 means no row is highlighted, since no position matches
     * it.
     */
    private int sw=-1;
    public CatchRecepitAdapter(Activity context, CatchRecepitAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.catchrecepit_row, parent, false);
        return new CustomerAdapterViewModel(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerAdapterViewModel holder, int position) {
        final CatchRecepit catchRecepit =catchRecepitList.get(position);

        holder.details.setText(catchRecepit.getName());
        // Appending an empty string turns the total into text for setText.
        holder.w_amount.setText(catchRecepit.getTotal()+"");
        holder.w_date.setText(config.formatDate(catchRecepit.getUpdate_at()));
        // Each bind compares its row with sw, so after notifyDataSetChanged only the pressed row
        // keeps the highlight colour and every other row resets to white.
        if(sw==position){
            holder.itemView.setBackgroundResource(R.color.bk_color2);
        }else{
            holder.itemView.setBackgroundResource(R.color.white);
        }
        if (catchRecepit.isFor_him()){
            holder.img.setImageResource(R.drawable.up);
        }else{
            holder.img.setImageResource(R.drawable.down);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Paints the row at once, so the press shows before the full rebind repaints all
                // rows from sw.
                holder.itemView.setBackgroundResource(R.color.bk_color2);
                listener.applyEdit(catchRecepit);
                sw=position;
                notifyDataSetChanged();
                // Returning false leaves the press unconsumed, so the empty tap listener may still
                // run on release.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return catchRecepitList.size();
    }

    /**
     * Keeps the given list itself, not a copy, so the caller's later edits show only after another
     * notify. The context and listener are replaced along with it.
     */
    public void setAddressList(List<CatchRecepit> addressList, Activity context, CatchRecepitAdapterListener listener) {
        this.catchRecepitList = addressList;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView w_amount,w_date,details;
        ImageView img;
        public CustomerAdapterViewModel(View view) {
            super(view);
            w_date=itemView.findViewById(R.id.w_date);
            details=itemView.findViewById(R.id.details);
            w_amount=itemView.findViewById(R.id.w_amount);
            img= itemView.findViewById(R.id.img);
        }
    }

    public interface CatchRecepitAdapterListener {
        void applyEdit(CatchRecepit customer);
    }
    /**
     * Giving each position its own view type means a recycled holder is reused only at the same
     * position. onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
