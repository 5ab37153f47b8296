// Stand-in for the photo-filter library's saturation filter: scales each pixel's distance from its grey.
package photofilter.adjust;

public class SaturationFilter extends ChannelFilter {

    private final float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected float channel(int value, float grey) {
        return grey + (value - grey) * saturation;
    }
}
