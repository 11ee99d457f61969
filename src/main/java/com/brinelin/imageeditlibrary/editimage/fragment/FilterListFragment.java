/*
 * Lists filters by store set, previews the chosen one and applies it. onCreateView fills items
 * from FilterShop.filterItems and binds each set's tab to that set's listener. onShow builds the
 * thumbnail source from previewState. A tapped thumbnail calls selectFilter, which shows the
 * filter on the picture and stores its matrix, and applyFilter commits that matrix through an
 * ApplyTask. resetState and backToMain drop the choice and show previewState again. onShow has to
 * run before thumbnails are bound, because the adapters read originalBitmap.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.ArchitectureMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.NatureFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.OutsideVFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PolaroidFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.PortraitMFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.QualityFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasideAFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.SeasonFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StilllifeCFilterAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.filter.store.StoreFilterAdapter;
import com.camera12.iphone12.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.editimage.filterlisteners.ArchitectureMFilterListener;
import app.editimage.filterlisteners.NatureFilterListener;
import app.editimage.filterlisteners.OutsideVFilterListener;
import app.editimage.filterlisteners.PolaroidFilterListener;
import app.editimage.filterlisteners.PortraitMFilterListener;
import app.editimage.filterlisteners.QualityFilterListener;
import app.editimage.filterlisteners.SeasideAFilterListener;
import app.editimage.filterlisteners.SeasonFilterListener;
import app.editimage.filterlisteners.StilllifeCFilterListener;

/**
 * Filter page (2): a tab per store set opens its filters (built by the set's listener on the first
 * open, then kept in adapterCache); a tapped filter shows on the picture and the commit applies it.
 */
public class FilterListFragment extends BaseCommonFragment {
    /**
     * None is the state before any set is shown; each other value keys one set's adapter in
     * adapterCache.
     */
    public enum FilterMode {None, Portrait_m, Seaside_a_1, Stilllife_c, Architecture_m, Outside_v, Season, Nature, Quality, Polaroid}

    /** The picture the thumbnails are made of, and the thumbnails' size. */
    public static final class Preview {
        public final Bitmap bitmap;
        public final int displayWidth;
        public final int displayHeight;

        Preview(Bitmap bitmap, int size) {
            this.bitmap = bitmap;
            // Scales so the longer side equals size and the other side keeps the ratio. A 4000 x
            // 3000 picture at size 120 gives scale 0.03 and 120 x 90. Math.max(1, ...) keeps a
            // very thin picture from rounding a side down to 0.
            float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
            displayWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            displayHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
    }

    /**
     * Null until onShow, and while null the adapters bind rows without thumbnails.
     */
    public Preview originalBitmap;
    public List<String> items = new ArrayList<>();
    public Map<FilterMode, StoreFilterAdapter> adapterCache = new EnumMap<>(FilterMode.class);
    public FilterMode currentMode = FilterMode.None;
    /**
     * Strength used by selectFilter and applyFilter; the adapters keep a separate filterLevel for
     * their thumbnails.
     */
    public int filterLevel = 100;
    public RecyclerView filterRecycler;
    public View loadingView;
    /** The "original" button: takes the chosen filter off. */
    public View actionIcon;
    public TextView portraitLabel, seasideLabel, stilllifeLabel, architectureLabel, outsideLabel, seasonLabel, natureLabel, qualityLabel, polaroidLabel;
    public boolean portraitLoaded, seasideLoaded, stilllifeLoaded, architectureLoaded, outsideLoaded, seasonLoaded, natureLoaded, qualityLoaded, polaroidLoaded;
    public PortraitMFilterAdapter portraitAdapter;
    public SeasideAFilterAdapter seasideAdapter;
    public StilllifeCFilterAdapter stilllifeAdapter;
    public ArchitectureMFilterAdapter architectureAdapter;
    public OutsideVFilterAdapter outsideAdapter;
    public SeasonFilterAdapter seasonAdapter;
    public NatureFilterAdapter natureAdapter;
    public QualityFilterAdapter qualityAdapter;
    public PolaroidFilterAdapter polaroidAdapter;
    /** The chosen filter's matrix, null for none. */
    public float[] selectedFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_filter, null);
        // items and currentMode are reset whenever the view is built, so names are not added twice
        // and no set counts as shown; adapterCache is not cleared, so sets built earlier keep
        // their adapters.
        items.clear();
        currentMode = FilterMode.None;
        for (FilterShop.FilterItem item : FilterShop.filterItems) {
            items.add(item.name);
        }
        filterRecycler = root.findViewById(R.id.editor_filter_list);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        loadingView = root.findViewById(R.id.editor_filter_loading);
        actionIcon = root.findViewById(R.id.editor_filter_original);
        actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetState();
            }
        });
        portraitLabel = bindSet(root, R.id.editor_filter_portrait, FilterMode.Portrait_m, new PortraitMFilterListener(this));
        seasideLabel = bindSet(root, R.id.editor_filter_seaside, FilterMode.Seaside_a_1, new SeasideAFilterListener(this));
        stilllifeLabel = bindSet(root, R.id.editor_filter_stilllife, FilterMode.Stilllife_c, new StilllifeCFilterListener(this));
        architectureLabel = bindSet(root, R.id.editor_filter_architecture, FilterMode.Architecture_m, new ArchitectureMFilterListener(this));
        outsideLabel = bindSet(root, R.id.editor_filter_outside, FilterMode.Outside_v, new OutsideVFilterListener(this));
        seasonLabel = bindSet(root, R.id.editor_filter_season, FilterMode.Season, new SeasonFilterListener(this));
        natureLabel = bindSet(root, R.id.editor_filter_nature, FilterMode.Nature, new NatureFilterListener(this));
        qualityLabel = bindSet(root, R.id.editor_filter_quality, FilterMode.Quality, new QualityFilterListener(this));
        polaroidLabel = bindSet(root, R.id.editor_filter_polaroid, FilterMode.Polaroid, new PolaroidFilterListener(this));
        return root;
    }

    /** A set's tab: its listener builds the set once; later taps show the kept list again. */
    private TextView bindSet(View root, int id, final FilterMode mode, final View.OnClickListener opener) {
        final TextView label = root.findViewById(id);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set's listener runs on every tap before the cache is read, so an adapter it
                // has put into adapterCache by then is shown on this same tap.
                opener.onClick(v);
                StoreFilterAdapter adapter = adapterCache.get(mode);
                // Tapping the set already shown leaves the list as it is, and a set with no cached
                // adapter changes nothing either.
                if (adapter != null && currentMode != mode) {
                    currentMode = mode;
                    filterRecycler.setAdapter(adapter);
                }
                // The loading view is hidden after every tap, whether or not an adapter was found.
                loadingView.setVisibility(View.GONE);
            }
        });
        return label;
    }

    /** Opening the page: thumbnails are made of the current picture. */
    @Override
    public void onShow() {
        // Thumbnails get a longer side of 120 pixels.
        originalBitmap = new Preview(activity.previewState, 120);
    }

    /** Takes the chosen filter off: the picture shows as it is. */
    public void resetState() {
        selectedFilter = null;
        // Without an activity or a previewState, only the choice is cleared.
        if (activity != null && activity.previewState != null) {
            activity.drawViewLayout.setImageBitmap(activity.previewState);
        }
    }

    /** Shows filter on the picture; the commit applies it. */
    public void selectFilter(float[] filter) {
        selectedFilter = filter;
        // The full previewState is filtered on the UI thread, at this fragment's filterLevel.
        activity.drawViewLayout.setImageBitmap(StoreFilterAdapter.apply(activity.previewState, filter, filterLevel));
    }

    /** Applies the chosen filter; false when none is chosen, so the editor just leaves the tool. */
    public boolean applyFilter() {
        // With nothing chosen, the page leaves the tool at once and runs no task.
        if (selectedFilter == null) {
            backToMain();
            return false;
        }
        // The chosen matrix is held in a final local so the task keeps it even after
        // selectedFilter is cleared.
        final float[] filter = selectedFilter;
        // SERIAL_EXECUTOR runs commits one after another. When the task finishes, ApplyTask's
        // onPostExecute passes the result to the editor and calls this class's backToMain, which
        // also clears selectedFilter.
        new ApplyTask() {
            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                return StoreFilterAdapter.apply(params[0], filter, filterLevel);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, activity.previewState);
        return true;
    }

    @Override
    public void backToMain() {
        // The shown filter is taken off and previewState restored before the editor returns to its
        // main menu.
        resetState();
        super.backToMain();
    }
}
