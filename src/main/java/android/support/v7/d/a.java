/*
 * Styleable data for a RecyclerView: an array of six attribute resource ids, plus int constants
 * that give each attribute's position in that array, so styled-attribute lookups can find each
 * value by index.
 */
package android.support.v7.d;

public final class a {
    public static final class a_2 {
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] RecyclerView = new int[]{
                16842948,
                16842993,
                2130903224,
                2130903333,
                2130903348,
                2130903354
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
    }
}
