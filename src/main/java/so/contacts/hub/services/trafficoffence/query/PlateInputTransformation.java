package so.contacts.hub.services.trafficoffence.query;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows plate, engine and frame numbers in capitals as they are typed.
 */
public class PlateInputTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
