package de.zenvevan.utils.customFont;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.LogPrinter;
import de.zenvevan.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

import timber.log.Timber;

/**
 * This class is responsible for custom fonts.
 */
public final class FontLoader {

    private static final String ASSETS_FONTS_BASE_PATH = "fonts";
    private static final String NORMAL = "-normal";
    private static final String BOLD = "-bold";
    private static final String ITALIC = "-italic";

    /**
     *  This is a map indicating the Typeface Style(key) and it's variant(value)
     */
    static HashMap<String, String> sFontStyleVariant = new HashMap<String, String>() {{
        // Keys are the style ints as strings; BOLD_ITALIC maps to "-bold-italic", so a font file
        // must be named in that order to be found.
        put(String.valueOf(Typeface.NORMAL), NORMAL);
        put(String.valueOf(Typeface.BOLD), BOLD);
        put(String.valueOf(Typeface.ITALIC), ITALIC);
        put(String.valueOf(Typeface.BOLD_ITALIC), BOLD + ITALIC);
    }};


    /**
     * Typefaces are cached by asset path so each file is created from assets only once; access is
     * guarded by synchronizing on this table.
     */
    private static final Hashtable<String, Typeface> fontsCache = new Hashtable<>();
    private static final HashMap<String, String> sAllCustomFontsNames = new HashMap<>();

    /**
     * Returns null for a null or empty name or when the asset cannot be loaded; a failed load is
     * not cached, so it is retried on the next call.
     */
    public static Typeface loadFontFromAssets(String fontName) {
        Typeface typeface = null;

        if (!Utils.isNullOrEmpty(fontName)) {
            synchronized (fontsCache) {
                if (!fontsCache.containsKey(fontName)) {
                    try {
                        typeface = Typeface.createFromAsset(ApplicationProvider.context().getAssets(), fontName);
                        fontsCache.put(fontName, typeface);

                    } catch (Exception e) {
                        LogPrinter.print("FONT", "Could not get typeface '" + fontName + "' because " + e.getMessage());
                        return null;
                    }
                }

                typeface = fontsCache.get(fontName);
            }
        }

        return typeface;
    }

    private static String[] listAssetFiles(String path, Context applicationContext) throws IOException {
        AssetManager assetManager = applicationContext.getAssets();
        return assetManager.list(path);
    }

    /**
     * Saves the names of all fonts found in the assets fonts folder in a dictionary.
     * @param context The application Context
     */
    public static void configureApplicationFonts(Context context){
        // Fills the key-to-path map used by getTypefaceUsingFontKey, so it must run before any
        // font binding. For "Roboto-bold.ttf" the key is "Roboto-bold" and the path
        // "fonts/Roboto-bold.ttf".
        try {
            String[] listOfFonts = listAssetFiles(ASSETS_FONTS_BASE_PATH, context);
            for (String fontFileName : listOfFonts) {
                String fontPath = ASSETS_FONTS_BASE_PATH + '/' + fontFileName;
                String fontKey = Utils.getFileNameWithoutExtension(fontFileName);

                sAllCustomFontsNames.put(fontKey, fontPath);
                Timber.e("Fonts" + fontFileName );
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method computes and returns a Typeface using a a fontKey and a typeFaceStyle
     *
     * This fontKey is received from the XML file.
     * The typeFaceStyle is int and comes from the list of Typeface.XXX
     *
     * @param fontKey The name of the font, as it is in the xml.
     * @param typeFaceStyle A int coming from the list of Typeface.XXX constants
     * @return The Typeface that is associated with that key and style.
     */
    public static Typeface getTypefaceUsingFontKey(String fontKey, int typeFaceStyle){
        if(Utils.isNullOrEmpty(fontKey))
            return null;

        // An unknown style gives a null variant, so the lookup key ends in "null" and falls
        // through to the normal variant.
        String fontVariant = sFontStyleVariant.get(String.valueOf(typeFaceStyle));
        // For fontKey "Roboto" and Typeface.BOLD the lookup key is "Roboto-bold".
        String typeFaceForKey = sAllCustomFontsNames.get(fontKey + fontVariant);
        if(typeFaceForKey == null){
            return configureAndLoadDefaultFont(fontKey);
        }

        return loadFontFromAssets(typeFaceForKey);
    }

    /**
     * Falls back to the "-normal" file; if that is also absent the path is null and
     * loadFontFromAssets returns null.
     */
    private static Typeface configureAndLoadDefaultFont(String fontKey){
        String defaultFont = sAllCustomFontsNames.get(fontKey + NORMAL);
        return loadFontFromAssets(defaultFont);
    }

}
