/*
 * Declares no methods; ThemeAdapter casts its instance to ActivityThemeListener.
 */
package app.prefs.ui;

public interface ThemeListener {
}
