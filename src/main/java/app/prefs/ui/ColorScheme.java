/*
 * Holds one theme choice as three color ints and a theme id; the three-argument constructor leaves
 * themeId at Java's default 0.
 */
package app.prefs.ui;

public class ColorScheme {
    /**
     * Color fields are plain ints as given; nothing here checks or converts them.
     */
    public int primaryColor;
    public int primaryDarkColor;
    public int secondaryColor;
    public int themeId;

    public ColorScheme(int primaryColor, int primaryDarkColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.secondaryColor = secondaryColor;
    }

    public ColorScheme(int themeId, int primaryColor, int primaryDarkColor, int secondaryColor) {
        this.themeId = themeId;
        this.primaryColor = primaryColor;
        this.primaryDarkColor = primaryDarkColor;
        this.secondaryColor = secondaryColor;
    }
}
