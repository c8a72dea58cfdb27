/*
 * Loads native-lib when the class is first initialised and turns six strings returned by its
 * native methods into one integer.
 */
package com.fenvotia.ssmphrasebookrukz;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class MianActivity {

    static {
        System.loadLibrary("native-lib");
    }

    public int loadConfigValue() {
        String dgsty = dgstyDDSHW();
        String drsaw = drsawDDSHW();
        String wdawc = wdawcDDSHW();
        String wdac = wdacDDSHW();
        String xcz = xczsDDSHW();
        String gstw = gstwDDSHW();

        // The pieces are joined in reverse of the order they were fetched, and the joined text is
        // decoded as Base64 into UTF-8 text.
        String base64Encoded = gstw + xcz + wdac + wdawc + drsaw + dgsty;

        byte[] decodeBytes = Base64.decode(base64Encoded, Base64.DEFAULT);
        String decode = null;
        try {
            decode = new String(decodeBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Whitespace is trimmed because Integer.parseInt throws NumberFormatException on it or on
        // any non-numeric text.
        String trim = decode.trim();
        return Integer.parseInt(trim);
    }

    public native String dgstyDDSHW();

    public native String drsawDDSHW();

    public native String wdawcDDSHW();

    public native String wdacDDSHW();

    public native String xczsDDSHW();

    public native String gstwDDSHW();

}
