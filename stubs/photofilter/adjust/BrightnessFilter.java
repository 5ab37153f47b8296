// Stand-in for the photo-filter library's brightness filter: adds a value to each colour channel.
package photofilter.adjust;

public class BrightnessFilter extends ChannelFilter {

    private final int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected float channel(int value, float grey) {
        return value + brightness;
    }
}
