package unnamed;

/**
 * The picture picker's look: the icon of its camera cell (a drawable resource, 0 for the
 * picker's own).
 */
public class ThemeConfig {

    private int cameraIcon;

    public static class Builder {

        private final ThemeConfig theme = new ThemeConfig();

        public Builder setCameraIcon(int iconRes) {
            theme.cameraIcon = iconRes;
            return this;
        }

        public ThemeConfig build() {
            // The same instance is returned each time, so setters called after build change
            // configs already built.
            return theme;
        }
    }
}
