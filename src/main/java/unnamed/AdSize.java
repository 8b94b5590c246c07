/*
 * Wraps a SizeSpec built from a width and a height. Width, height, equals, hashCode and toString
 * all delegate to that spec, so two AdSize objects are equal exactly when their specs are equal.
 */
package unnamed;

@Deprecated
public final class AdSize {
    public static final AdSize AUTO = new AdSize(-1, -2, "mb");
    public static final AdSize BANNER = new AdSize(320, 50, "mb");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");
    private final SizeSpec size;

    private AdSize(int width, int height, String format) {
        this(new SizeSpec(width, height));
    }

    public AdSize(SizeSpec size) {
        this.size = size;
    }

    public int getHeight() {
        return size.getHeight();
    }

    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null and other types compare unequal without touching
        // size.
        if (!(obj instanceof AdSize)) {
            return false;
        } else {
            AdSize adsize = (AdSize) obj;
            return size.equals(adsize.size);
        }
    }

    @Override
    public int hashCode() {
        return size.hashCode();
    }

    @Override
    public String toString() {
        return size.toString();
    }
}
