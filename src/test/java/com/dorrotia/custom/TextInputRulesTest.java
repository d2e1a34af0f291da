package com.dorrotia.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.widget.EditText;


import com.dorrotia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.text.MaskTransformation;

/** The input rules the forms rest on: FloatingInputLayout's filters and the number-field mask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextInputRulesTest {

    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private String typed(int inputType, String text) {
        FloatingInputLayout field = new FloatingInputLayout(context, Robolectric.buildAttributeSet().build());
        field.setInputType(inputType);
        field.setText(text);
        return field.getText();
    }

    @Test
    public void inputTypesDropTheCharactersTheirKindDoesNotAllow() {
        assertEquals("Ravi  Kumar", typed(2, "Ravi 9 Kumar!"));
        assertEquals("ABC123", typed(3, "ABC-123"));
        assertEquals("Flat #4, M.G. Road", typed(5, "Flat #4, M.G. Road\u2603"));
        assertEquals("ravi.k@mail.com", typed(8, "ravi .k@mail.com"));
        assertEquals("anything: 1 \u2603", typed(7, "anything: 1 \u2603"));
    }

    @Test
    public void maskTransformationShowsTheDigitsOfANumberPasswordField() {
        EditText mobile = new EditText(context);
        mobile.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mobile.setTransformationMethod(new MaskTransformation());
        mobile.setText("9876543210");

        assertEquals("9876543210", mobile.getTransformationMethod().getTransformation(mobile.getText(), mobile).toString());
        assertEquals("9876543210", mobile.getText().toString());
    }
}
