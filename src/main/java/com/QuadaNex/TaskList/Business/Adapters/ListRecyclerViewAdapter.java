/*
 * Feeds task lists into a RecyclerView as cards. Each view holder inflates one wall_card layout,
 * and all binding is passed to the holder's bind along with the stored context. The list is kept
 * by reference rather than copied, so changes to it appear only after the RecyclerView is
 * notified.
 */
package com.QuadaNex.TaskList.Business.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.QuadaNex.TaskList.Domain.ListDomain;
import com.QuadaNex.TaskList.R;

import java.util.List;

public class ListRecyclerViewAdapter extends RecyclerView.Adapter<ListRecyclerViewHolders> {

    private List<ListDomain> itemList;
    private Context context;

    public ListRecyclerViewAdapter(Context context, List<ListDomain> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public ListRecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wall_card, viewGroup, false);
        ListRecyclerViewHolders rcv = new ListRecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ListRecyclerViewHolders holder, int position) {
        // bind runs database queries each time, so every scroll that rebinds a card reads the
        // tasks and colors again.
        holder.bind(context, itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
