package com.brinelin.imageeditlibrary.editimage.fragment;

import java.util.ArrayList;
import java.util.List;

/** Sticker picker page (S24 builds its panel); freeStickers lists path parts of stickers that need no prime. */
public class StirckerFragment extends BaseCommonFragment {
    public List<String> freeStickers = new ArrayList<>();
}
