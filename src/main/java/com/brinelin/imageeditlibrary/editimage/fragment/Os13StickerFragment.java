package com.brinelin.imageeditlibrary.editimage.fragment;

/** Sticker page of its flavour: the same stickers and free list as StirckerFragment. */
public class Os13StickerFragment extends StirckerFragment {
}
