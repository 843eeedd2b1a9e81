/*
 * Loads a font from app assets and writes it into a named static Typeface field by reflection, so
 * code that reads that field afterwards gets the custom font.
 */
package app.checklist;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public abstract class TypefaceUtils {

    protected static void setTypefaceField(String fieldName, Typeface value) {
        try {
            Field typefaceField = Typeface.class.getDeclaredField(fieldName);
            typefaceField.setAccessible(true);
            // A null target sets a static field. A missing or inaccessible field is printed and
            // nothing changes.
            typefaceField.set(null, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setFontFromAsset(Context context, String fieldName, String path) {
        setTypefaceField(fieldName, Typeface.createFromAsset(context.getAssets(), path));
    }

}
