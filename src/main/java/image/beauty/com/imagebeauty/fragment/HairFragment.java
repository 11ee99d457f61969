package image.beauty.com.imagebeauty.fragment;

/** Hair colour: paint the hair in a dye colour. */
public class HairFragment extends BrushFragment {
    public HairFragment() {
        super(new int[]{0xFF8B4513, 0xFF2B1B10, 0xFFE6C35C, 0xFFB22222, 0xFF7A3FA0, 0xFF3050C0});
    }
}
