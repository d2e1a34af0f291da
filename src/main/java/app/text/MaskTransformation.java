package app.text;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * For number fields typed as numberPassword (for the digit keypad): shows the digits as typed
 * instead of masking them. Only the display is affected; getText() is the raw input.
 */
public class MaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }
}
