// Stand-in for androidx.recyclerview's SimpleItemAnimator: items change without animation here.
package androidx.recyclerview.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
