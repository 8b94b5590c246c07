// Stand-in for the bundled SDK's size value behind AdSize: a width and a height.
package unnamed;

public final class SizeSpec {
    private final int width;
    private final int height;

    public SizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SizeSpec && ((SizeSpec) obj).width == width && ((SizeSpec) obj).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
