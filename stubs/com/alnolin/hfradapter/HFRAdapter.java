// Stand-in for the not-public com.alnolin.hfradapter: a RecyclerView adapter with header views
// before the items, a loading row after them while isLoading, and an item click callback.
package com.alnolin.hfradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HFRAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickedListener {
        void onItemClicked(View view, int position);
    }

    private static final int TYPE_LOADING = Integer.MIN_VALUE;

    final List<View> headers = new ArrayList<>();
    private final List<T> items = new ArrayList<>();
    private boolean loading;
    private OnItemClickedListener onItemClickedListener;

    public HFRAdapter() {
    }

    public HFRAdapter(List<T> items) {
        this.items.addAll(items);
    }

    protected abstract void onBindItemViewHolder(VH holder, int position, int type);

    protected abstract VH viewHolder(View view, int type);

    protected abstract int layoutId(int type);

    protected boolean onCreateItemFillWidth() {
        return true;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        setAll(items);
    }

    public void setAll(List<T> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        onItemClickedListener = listener;
    }

    public void notifyChildChanged(int position) {
        notifyItemChanged(headers.size() + position);
    }

    public void notifyChildDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return -1 - position;
        return position - headers.size() < items.size() ? 0 : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOADING) return new RecyclerView.ViewHolder(new ProgressBar(parent.getContext())) {
        };
        if (viewType < 0) {
            View header = headers.get(-1 - viewType);
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false);
        if (onCreateItemFillWidth()) view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setOnClickListener(v -> {
            int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v) - headers.size();
            if (onItemClickedListener != null && position >= 0 && position < items.size())
                onItemClickedListener.onItemClicked(v, position);
        });
        return viewHolder(view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() >= 0)
            onBindItemViewHolder((VH) holder, position - headers.size(), holder.getItemViewType());
    }
}
