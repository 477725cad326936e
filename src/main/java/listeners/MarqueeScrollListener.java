package listeners;

/**
 * Told the marquee's page each time its scrolling settles, to mark the matching dot.
 */
public interface MarqueeScrollListener {

    void updateDots(int currentPage);
}
