package com.brinelin.imageeditlibrary.editimage.ui;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/** One text of the old text layer: its input box; fixed once the text is applied. */
public class TextPiece extends FrameLayout {
    public final EditText editText;
    public boolean isFixed;

    public TextPiece(Context context) {
        super(context);
        editText = new EditText(context);
        addView(editText);
    }

    public CharSequence getText() {
        return editText.getText();
    }
}
