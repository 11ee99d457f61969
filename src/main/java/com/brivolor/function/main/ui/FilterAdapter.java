/*
 * filterTypes is the live list the grid shows, and baseTypes is the caller's list. The super
 * constructor gets a copy of types, and filterTypes then shares that copy. filterNames, typeNames
 * and favoriteNames are static, so every instance shares them; the constructor resets only
 * filterNames. onBindViewHolder pushes filterTypes and selectedIndex into the base adapter before
 * each bind, which lets reload swap lists without telling the base class.
 */
package com.brivolor.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.ui.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The live filter grid. Favourites (typeNames: the FilterType names, favoriteNames: their shown
 * names) sit from index 2 on; a long press adds or removes one and asks the camera to store the
 * list (broadcast set_favorite_filter_status).
 */
public class FilterAdapter extends ListItemAdapter<FilterType> {
    public static List<String> favoriteNames = new ArrayList<>();
    public static List<String> typeNames = new ArrayList<>();
    /**
     * Size of favoriteNames after the latest toggle; 0 until the first toggle.
     */
    public static int favoriteCount;
    /** The shown name of every filter of the grid, in grid order. */
    public static List<String> filterNames = new ArrayList<>();
    /**
     * The caller's list itself. reload copies it each time, so later changes the caller makes to
     * it show up on the next reload.
     */
    private final ArrayList<FilterType> baseTypes;
    public List<FilterType> filterTypes;
    public int selectedIndex;
    public OnFilterChangeListener listener;

    public interface OnFilterChangeListener {
        void onFilterChanged(FilterType type, int position);
    }

    public FilterAdapter(Context context, ArrayList<FilterType> types) {
        super(context, new ArrayList<>(types));
        baseTypes = types;
        // Shares the base class's list, so favourite rows inserted into filterTypes also appear in
        // items until reload replaces filterTypes.
        filterTypes = items;
        filterNames.clear();
        for (FilterType type : types) {
            filterNames.add(nameOf(type));
        }
    }

    public static String nameOf(FilterType type) {
        return type.name().toLowerCase(Locale.US);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /** The grid without favourites, as built. */
    public void reload() {
        // A fresh copy of baseTypes with the selection back at 0; typeNames and favoriteNames stay
        // as they are.
        filterTypes = new ArrayList<>(baseTypes);
        selectedIndex = 0;
    }

    public int getFilterIndex(String name) {
        // Searches filterNames, which is in the constructor's order, not filterTypes, so once
        // favourites are inserted the result can differ from the grid position. Returns -1 when
        // the name is absent.
        return filterNames.indexOf(name);
    }

    public int indexOf(String name) {
        return getFilterIndex(name);
    }

    public String getFilterName(int index) {
        return filterNames.get(index);
    }

    public FilterType getFilterType(int index) {
        return filterTypes.get(index);
    }

    private void toggleFavorite(FilterType type) {
        String typeName = type.name();
        // typeNames, favoriteNames and the favourite rows of filterTypes share one order, newest
        // first, so a favourite's position in typeNames gives its grid row at 2 plus that
        // position. With two favourites, removing the older one (position 1) removes grid row 3.
        int at = typeNames.indexOf(typeName);
        if (at >= 0) {
            typeNames.remove(at);
            favoriteNames.remove(at);
            filterTypes.remove(2 + at);
        } else {
            // A new favourite goes first and takes row 2, pushing the earlier favourites down one
            // row.
            typeNames.add(0, typeName);
            favoriteNames.add(0, nameOf(type));
            filterTypes.add(2, type);
        }
        favoriteCount = favoriteNames.size();
        notifyDataSetChanged();
        // setPackage limits the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent("set_favorite_filter_status").setPackage(context.getPackageName()));
    }

    @Override
    protected String label(FilterType item) {
        return nameOf(item);
    }

    @Override
    protected void chosen(View view, FilterType item, int position) {
        selectedIndex = position;
        if (listener != null) {
            listener.onFilterChanged(item, position);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        items = filterTypes;
        // chosen copies a tapped position into selectedIndex, so this reassignment keeps the tap's
        // selection across rebinds and reload's reset to 0.
        selectedPosition = selectedIndex;
        super.onBindViewHolder(holder, position);
        FilterType type = filterTypes.get(position);
        holder.itemView.setOnLongClickListener(v -> {
            // The NONE entry can't become a favourite; the long press is still consumed because
            // the listener returns true.
            if (type != FilterType.NONE) {
                toggleFavorite(type);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return filterTypes.size();
    }
}
