// Stand-in for the photo-filter library's contrast filter: scales each channel's distance from the middle.
package photofilter.adjust;

public class ContrastFilter extends ChannelFilter {

    private final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected float channel(int value, float grey) {
        return (value - 128) * contrast + 128;
    }
}
