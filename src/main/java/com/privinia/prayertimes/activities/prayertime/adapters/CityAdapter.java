/*
 * Backs the city ListView with a full list and a filtered copy. Every display and lookup method
 * reads the filtered copy. filter() rebuilds that copy from the full list by case-insensitive
 * substring match and then tells the list to redraw. Rows reuse recycled views through a holder
 * kept in the view's tag.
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
import com.privinia.prayertimes.activities.prayertime.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    public CityAdapter(Context context, List<City> cities) {
        this.cities = cities;
        // The filtered copy is a separate list that starts with every city, so clearing it in
        // filter() leaves the full list untouched.
        searchCities = new ArrayList<>();
        searchCities.addAll(cities);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchCities.size();
    }

    @Override
    public City getItem(int i) {
        return searchCities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position in the filtered list, so it changes whenever the filter
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row already carries its holder as its tag; only new rows are inflated and
        // given a holder.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.item_onlytextview, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.tv_country.setText(searchCities.get(i).getName());
        return view;
    }

    List<City> cities;
    List<City> searchCities;
    LayoutInflater inflater ;

    /**
     * For example, the query "Ank" becomes "ank" and keeps a city named "Ankara". An empty query
     * restores every city in its original order.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        searchCities.clear();
        if (query.length() == 0) {
            searchCities.addAll(cities);
        } else {
            for (City c : cities) {
                if (c.getName().toLowerCase().contains(query)) {
                    searchCities.add(c);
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
