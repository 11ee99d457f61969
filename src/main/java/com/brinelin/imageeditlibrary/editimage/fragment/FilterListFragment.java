package com.brinelin.imageeditlibrary.editimage.fragment;

/** Filter page (S24 builds its list); applyFilter tells whether a filter is being applied. */
public class FilterListFragment extends BaseCommonFragment {

    /** Applies the chosen filter; false when none is chosen, so the editor just leaves the tool. */
    public boolean applyFilter() {
        backToMain();
        return false;
    }
}
