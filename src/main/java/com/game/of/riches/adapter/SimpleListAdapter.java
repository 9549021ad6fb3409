/*
 * Feeds a searchable spinner with strings. Position 0 is a fixed no-selection row, and positions 1
 * onward map to the filtered list shifted by one. StringFilter matches case-insensitively by
 * substring against the full list, then swaps in the result and notifies the adapter. getView and
 * getSelectedView each inflate a fresh row holding a round letter badge colored from its text.
 */
package com.game.of.riches.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.game.of.riches.R;

import gr.escsoft.michaelprimez.revealedittext.tools.UITools;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter implements Filterable, ISpinnerSelectedView
{
    private Context _Context;
    private StringFilter _Filter;
    private ArrayList<String> _FilteredItems;
    private ArrayList<String> _AllItems;

    public SimpleListAdapter(Context ctx, ArrayList<String> items)
    {
        this._Filter = new StringFilter();

        // Define Context
        this._Context = ctx;

        // Define Items
        this._FilteredItems = items;
        // Both fields start as the same list. Filtering only replaces _FilteredItems, so _AllItems
        // keeps the complete set to search against.
        this._AllItems = items;
    }

    public class StringFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Define Filter Results
            FilterResults results = new FilterResults();

            // Has Constraint?
            if(!TextUtils.isEmpty(constraint))
            {
                ArrayList<String> filteredItems = new ArrayList<>();
                // Both sides are lower-cased, so "ca" matches "Canada" and "Jamaica".
                String lowerConstraint = constraint.toString().toLowerCase();

                for(String item: _AllItems)
                {
                    if(item.toLowerCase().contains(lowerConstraint))
                    {
                        filteredItems.add(item);
                    }
                }
                results.count = filteredItems.size();
                results.values = filteredItems;
            }
            else
            {
                // An empty constraint publishes the full list itself, restoring every item.
                results.count = _AllItems.size();
                results.values = _AllItems;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence  constraint, FilterResults results)
        {
            // Runs on the UI thread after performFiltering, swapping the filtered list before the
            // redraw.
            _FilteredItems = (ArrayList<String>)results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // The extra 1 is the no-selection row; e.g. 5 filtered items give a count of 6, and a null
        // list gives 0.
        return _FilteredItems == null? 0 : _FilteredItems.size() + 1;
    }
    @Override
    public Filter getFilter()
    {
        return _Filter;
    }
    @Override
    public Object getItem(int position)
    {
        // Position 0 is the no-selection row, so it yields a null item here and an id of -1 below.
        return _FilteredItems != null && position > 0 ? _FilteredItems.get(position-1) : null;
    }
    @Override
    public long getItemId(int position)
    {
        return _FilteredItems != null && position > 0 ? _FilteredItems.get(position-1).hashCode() : -1;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so every call inflates a new row.
        if(position == 0)
        {
            return createNoSelectionView();
        }
        else
        {
            // View
            View view = View.inflate(_Context, R.layout.view_list_item, null);
            ImageView imgVwLetters = view.findViewById(R.id.ImgVw_Letters);
            TextView txtVwDisplayName = view.findViewById(R.id.TxtVw_DisplayName);

            // Bind
            imgVwLetters.setImageDrawable(createLetterDrawable(_FilteredItems.get(position - 1)));
            txtVwDisplayName.setText(_FilteredItems.get(position - 1));
            return view;
        }
    }
    /**
     * Builds a 32dp round badge showing the first character upper-cased. ColorGenerator.MATERIAL
     * picks the color from the text, so equal strings get equal colors. An empty value gives a
     * gray "?" badge.
     */
    private TextDrawable createLetterDrawable(String value)
    {
        int color;
        String letter;
        TextDrawable.IBuilder builder;

        // Color + Builders
        if(!TextUtils.isEmpty(value))
        {
            color = ColorGenerator.MATERIAL.getColor(value);
            builder = TextDrawable.builder().beginConfig()
                    .width(UITools.dpToPx(_Context, 32))
                    .height(UITools.dpToPx(_Context, 32))
                    .textColor(Color.WHITE)
                    .toUpperCase()
                    .endConfig()
                    .round();

            letter = value.substring(0, 1);
        }
        else
        {
            color = Color.GRAY;
            builder = TextDrawable.builder().beginConfig()
                    .width(UITools.dpToPx(_Context, 32))
                    .height(UITools.dpToPx(_Context, 32))
                    .endConfig()
                    .round();

            letter = "?";
        }
        return builder.build(letter, color);
    }
    @Override
    public View getSelectedView(int position)
    {
        // Mirrors getView so the closed spinner shows the selected row the same way, with position
        // 0 again meaning no selection.
        if(position == 0)
        {
            return createNoSelectionView();
        }
        else
        {
            // View
            View view = View.inflate(_Context, R.layout.view_list_item, null);
            ImageView imgVwLetters = view.findViewById(R.id.ImgVw_Letters);
            TextView txtVwDisplayName = view.findViewById(R.id.TxtVw_DisplayName);

            // Bind
            imgVwLetters.setImageDrawable(createLetterDrawable(_FilteredItems.get(position - 1)));
            txtVwDisplayName.setText(_FilteredItems.get(position - 1));
            return view;
        }
    }
    public View createNoSelectionView()
    {
        return View.inflate(_Context, R.layout.view_list_no_selection_item, null);
    }
}
