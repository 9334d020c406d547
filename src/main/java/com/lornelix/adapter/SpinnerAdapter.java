/*
 * Feeds a spinner with rows that each show one SpinnerModel's getSortBy text in a spinner_layout
 * view. Rows are reused through a Holder kept in the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.lornelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornelix.R;
import com.lornelix.model.SpinnerModel;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SpinnerModel> sortingBy;
    private LayoutInflater inflater;
    private int intHideIndex = 0;


    public SpinnerAdapter(Context context, ArrayList<SpinnerModel> sortingBy) {
        super();
        this.context = context;
        this.sortingBy = sortingBy;
    }

    @Override
    public int getCount() {
        return sortingBy.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the SpinnerModel, so callers that need the model must
        // index the list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder mHolder;

        try {

            // Inflates and tags a new row only when no recycled view is given. Otherwise the
            // Holder is taken back from the tag.
            if (view == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.spinner_layout, null);
                mHolder = new Holder();
                mHolder.tvSortBy = view.findViewById(R.id.tv_sortby);
                view.setTag(mHolder);
            } else {
                mHolder = (Holder) view.getTag();
            }

            mHolder.tvSortBy.setText(sortingBy.get(i).getSortBy());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Caches the row's TextView so reused rows skip the view lookup.
     */
    class Holder {
        private TextView tvSortBy;
    }
}
