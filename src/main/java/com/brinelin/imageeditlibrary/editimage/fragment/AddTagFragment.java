/*
 * Adds text tags over the picture. The Add button passes the input to addTag, which puts a
 * white-on-dark TextView centred on the editor's tagStickerPanel, makes it the panel's selection
 * and records it in added. backToMain removes those recorded tags unless isApplied is set, then
 * empties the list and clears isApplied so the next visit starts fresh.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera12.iphone12.R;

import java.util.ArrayList;
import java.util.List;

/** Tag page (7): the typed tag is put on the editor's tag layer, centred and selected; saving draws the tags in. */
public class AddTagFragment extends BaseCommonFragment {
    public FrameLayout overlayLayout;
    private EditText input;
    /** The tags put on since the page opened; X takes them off again. */
    final List<View> added = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_tag, null);
        input = root.findViewById(R.id.editor_tag_input);
        root.findViewById(R.id.editor_tag_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTag(input.getText().toString());
            }
        });
        overlayLayout = activity.tagStickerPanel;
        return root;
    }

    void addTag(String text) {
        // Blank or whitespace-only input adds nothing and leaves the typed text in place.
        if (text.trim().isEmpty()) {
            return;
        }
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextColor(Color.WHITE);
        // Black at alpha 0x99, roughly 60% opaque, behind white text.
        tag.setBackgroundColor(0x99000000);
        tag.setPadding(12, 6, 12, 6);
        activity.tagStickerPanel.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        activity.tagStickerPanel.selected = tag;
        added.add(tag);
        // The input is emptied only after a tag was actually added.
        input.setText("");
    }

    @Override
    public void backToMain() {
        // When not applied, every tag added during this visit is taken off again, and the
        // selection is dropped because it may point at one of them.
        if (activity != null && !isApplied) {
            for (View tag : added) {
                activity.tagStickerPanel.removeView(tag);
            }
            activity.tagStickerPanel.selected = null;
        }
        added.clear();
        isApplied = false;
        super.backToMain();
    }
}
