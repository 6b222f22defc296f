/*
 * Lists file names, and each row reports taps to the listener with the name, an action code and
 * the row position. The mode flag sw, set in the constructor and again by setAddressList, decides
 * whether each row's icon is hidden (0) or shown (any other value). A tap on the icon reports code
 * 1, and a tap elsewhere on the row reports code 0.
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

import java.util.ArrayList;
import java.util.List;

public class FileNamesAdapter extends RecyclerView.Adapter<FileNamesAdapter.CustomerAdapterViewModel> {
    private List<String> stringList=new ArrayList<>();
    private Activity context ;
    private FileNameAdapterListener listener;
    /**
     * A display mode, not a selected row. 0 hides the icon, and any other value shows it.
     */
    private int sw=0;
    public FileNamesAdapter(Activity context, FileNameAdapterListener listener,int sw) {
        this.context = context;
        this.listener = listener;
        this.sw=sw;
    }

    @Override
    public CustomerAdapterViewModel onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_file, parent, false);
        return new CustomerAdapterViewModel(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerAdapterViewModel holder, int position) {
        final String title=stringList.get(position);
        holder.title.setText(title);
        if(sw==0) {
            // Gone, so the word laid over the icon goes with it; a gone view receives no taps.
            holder.icon.setVisibility(View.GONE);
        }else {
            holder.icon.setVisibility(View.VISIBLE);
        }
        // The icon's own listener takes taps on the icon and reports code 1, so those taps do not
        // reach the row listener below.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind, so it matches the row only as long as
                // the list is unchanged since the last bind.
                listener.applyEdit(title,1,position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 0 is sent for a tap on the row outside the icon.
                listener.applyEdit(title,0,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Replaces the list, context, listener and mode together, then rebinds every row so the new
     * mode reaches every icon.
     */
    public void setAddressList(List<String> addressList, Activity context, FileNameAdapterListener listener, int sw) {
        this.stringList = addressList;
        this.context = context;
        this.listener = listener;
        this.sw=sw;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        public CustomerAdapterViewModel(View view) {
            super(view);
            title=itemView.findViewById(R.id.title);
            icon=itemView.findViewById(R.id.icon);

        }
    }

    public interface FileNameAdapterListener {
        void applyEdit(String  file,int type,int position);
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
