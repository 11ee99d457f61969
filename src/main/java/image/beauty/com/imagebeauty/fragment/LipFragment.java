package image.beauty.com.imagebeauty.fragment;

/** Lipstick: paint the lips in a lipstick colour; colours after the third are prime ones. */
public class LipFragment extends BrushFragment {
    public LipFragment() {
        super(new int[]{0xFFC0392B, 0xFFE05A7A, 0xFFB03060, 0xFF8E1E3C, 0xFFFF6F61, 0xFF9B2D5E, 0xFFD46A6A, 0xFF6D1A36});
    }
}
