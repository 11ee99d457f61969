/*
 * Backs a pager whose pages are each as wide as the parent, one page per path in the list, each
 * showing that path's thumbnail. Tapping the play button sends a play_video broadcast limited to
 * this package instead of calling the host directly, so the host's receiver decides what plays.
 * The list is held by reference, replaced through setData, and the item count follows it.
 */
package com.garbetix.singleselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.lanbetec.imageselector.adapter.ImageAdapter;

import java.util.ArrayList;

import d.e.a.n.d_2;
import lib.app.core.config.AppConfigUtils;

/** One full-screen page per path of the preview; a video's page has a play button that asks the preview to play it. */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    private final Context context;
    /**
     * Built once and reused for every thumbnail load.
     */
    private final d_2 options = new d_2().s(true).f();
    private ArrayList<String> paths;

    public CardAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setData(ArrayList<String> paths) {
        this.paths = paths;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The page width is the parent's width, or the screen width while the parent has not been
        // laid out (width 0). For example, before layout on a 1080-pixel-wide display each page is
        // 1080 wide.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.production_card_item, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                : parent.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        String path = paths.get(position);
        // The context is cast to Activity, so the adapter must be built with an Activity context
        // or binding throws ClassCastException.
        ImageAdapter.loadThumbnail((Activity) context, options, path, holder.image);
        // Visibility is set on every bind because holders are recycled, and a video page's button
        // would otherwise stay on a later picture page.
        holder.play.setVisibility(AppConfigUtils.isVideoPath(path) ? View.VISIBLE : View.GONE);
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast carries no path, so the receiver must already know which page is
                // current.
                context.sendBroadcast(new Intent("play_video").setPackage(context.getPackageName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return paths == null ? 0 : paths.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView play;

        CardHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.production_card_image);
            play = (ImageView) itemView.findViewById(R.id.production_card_play);
        }
    }
}
