/*
 * Shows category names in a plain list and reports the tapped category to the listener. It keeps
 * no highlight or other selection state, and setAddressList swaps in a new list and listener, then
 * repaints.
 */
package com.alsavio.mynafaqats.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CustomerAdapterViewModel> {
    private List<Category> categoryList=new ArrayList<>();
    private Activity context ;
    private CategoryAdapterListener listener;

    public CategoryAdapter2(Activity context, CategoryAdapterListener listener) {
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
        final Category category =categoryList.get(position);

        holder.title.setText(category.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the category captured at bind, which is the item at the position this row
                // was last bound to.
                listener.applyEdit(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy. The listener given here replaces the one from
     * the constructor.
     */
    public void setAddressList(List<Category> addressList, Activity context, CategoryAdapterListener listener) {
        this.categoryList = addressList;
        this.context = context;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public class CustomerAdapterViewModel extends RecyclerView.ViewHolder {

        TextView title;

        public CustomerAdapterViewModel(View view) {
            super(view);
            title=itemView.findViewById(R.id.title);

        }
    }

    public interface CategoryAdapterListener {
        void applyEdit(Category customer);
    }
    /**
     * Each position gets its own view type, so a holder is reused only at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
