/*
 * Adapter for the country ListView. It keeps the loaded countries and a filtered copy, and every
 * display and lookup method uses the copy. filter() rebuilds the copy by case-insensitive
 * substring match and asks the list to redraw. Rows reuse recycled views through a holder stored
 * in the view's tag.
 */
package com.privinia.prayertimes.activities.prayertime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.prayertime.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {


    public CountryAdapter(Context context, List<Country> countries) {
        this.countries = countries;
        searchCountries = new ArrayList<>();
        // The copy is a new ArrayList, so clearing it during filtering keeps the full list intact.
        searchCountries.addAll(countries);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchCountries.size();
    }

    @Override
    public Country getItem(int i) {
        return searchCountries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so it refers to the filtered list and shifts as the
        // filter changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Recycled rows bring their holder in the tag; only a fresh inflation creates a holder and
        // stores it.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_onlytextview, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tv_country.setText(searchCountries.get(i).getName());
        return view;
    }

    List<Country> countries;
    List<Country> searchCountries;
    LayoutInflater inflater ;

    /**
     * For example, "FRA" becomes "fra" and keeps "France", and an empty string restores the full
     * list in its loaded order. Matching uses contains, so "an" keeps any name with "an" anywhere
     * inside it.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        searchCountries.clear();
        if (query.length() == 0) {
            searchCountries.addAll(countries);
        } else {
            for (Country c : countries) {
                if (c.getName().toLowerCase().contains(query)) {
                    searchCountries.add(c);
                }
            }
        }
        notifyDataSetChanged();


    }



    static class ViewHolder {
        @BindView(R.id.tv_country)
        TextView tv_country;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
