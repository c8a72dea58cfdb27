package app.prefs.ui;

public class ColorScheme {
    public int primaryColor;
    public int accentColor;
    public int textColor;
    public int themeId;

    /**
     * This constructor leaves themeId at 0. ThemeAdapter saves themeId to preferences on click.
     */
    public ColorScheme(int primaryColor, int accentColor, int textColor) {
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
    }

    public ColorScheme(int themeId, int primaryColor, int accentColor, int textColor) {
        this.themeId = themeId;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.textColor = textColor;
    }
}
