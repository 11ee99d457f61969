/*
 * Adds typed text as centred TextPiece children of the editor's text layer and removes the unfixed
 * ones when the page is left. onCreateView registers its root as the editor's text options, which
 * onShow then makes visible, so the view must be created before onShow runs. The add button passes
 * the input to addText.
 */
package com.brinelin.imageeditlibrary.editimage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.fragment.BaseCommonFragment;
import com.camera12.iphone12.R;

/**
 * Old text page (5): the typed text is put on the picture's text layer as a TextPiece, centred;
 * the commit fixes the pieces, and saving flattens the layer into the picture.
 */
public class AddTextFragment extends BaseCommonFragment {
    public FrameLayout overlayLayout;
    public TextStickerView textStickerPanel;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_text, null);
        input = root.findViewById(R.id.editor_text_input);
        root.findViewById(R.id.editor_text_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(input.getText().toString());
            }
        });
        activity.textOptionsLayout = root;
        return root;
    }

    @Override
    public void onShow() {
        textStickerPanel = activity.textStickerPanel;
        overlayLayout = activity.textStickerPanel;
        activity.textOptionsLayout.setVisibility(View.VISIBLE);
    }

    void addText(String text) {
        // Blank or whitespace-only input adds nothing and leaves the input as it is.
        if (text.trim().isEmpty()) {
            return;
        }
        TextPiece piece = new TextPiece(getContext());
        piece.editText.setText(text);
        piece.editText.setTextColor(Color.WHITE);
        // setTextSize without a unit takes scaled pixels, so 28 follows the user's font scale.
        piece.editText.setTextSize(28);
        textStickerPanel.addView(piece, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The newest piece becomes the one being typed in, and the input is emptied for the next
        // text.
        textStickerPanel.currentText = piece;
        input.setText("");
    }

    /** X: the pieces the commit has not fixed come off the picture again. */
    @Override
    public void backToMain() {
        if (textStickerPanel != null) {
            // Runs from the last child down because removeViewAt shifts the indices of later
            // children; every child is cast to TextPiece.
            for (int i = textStickerPanel.getChildCount() - 1; i >= 0; i--) {
                if (!((TextPiece) textStickerPanel.getChildAt(i)).isFixed) {
                    textStickerPanel.removeViewAt(i);
                }
            }
            textStickerPanel.currentText = null;
        }
        super.backToMain();
    }
}
