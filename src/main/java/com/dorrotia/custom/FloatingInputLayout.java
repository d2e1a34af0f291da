/*
 * Wraps a Material TextInputLayout, an EditText and an error TextView inflated from one layout,
 * taking the hint and the EditText id from XML attributes. Callers configure the field through
 * setInputType, setMaxLength and setEditTextImeOptions, which translate small integer or string
 * codes into Android input types, key listeners, filters and IME actions. Filters go through
 * addFilter, so each call adds to the ones already present instead of replacing them.
 */
package com.dorrotia.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorrotia.R;

import filters.InputFilterFactory;

public class FloatingInputLayout extends FrameLayout {

    public TextInputLayout inputLayout;
    public EditText editText;
    public TextView errorText;

    public FloatingInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }


    /**
     * Copies the current filters into an array one longer and puts the new filter last. Calling
     * setMaxLength(10) then setMaxLength(5) leaves both length filters active, so input stops at
     * 5.
     */
    public void addFilter(InputFilter filter) {
        InputFilter[] oldfilters = editText.getFilters();
        InputFilter[] newFilters = oldfilters;
        if (oldfilters != null) {
            newFilters = new InputFilter[oldfilters.length + 1];
            System.arraycopy(oldfilters, 0, newFilters, 0, oldfilters.length);
        }
        newFilters[oldfilters.length] = filter;
        editText.setFilters(newFilters);
    }

    public void inflateLayout(Context context, AttributeSet attrs) {
        // The layout must contain input_layout, input_view and err_text; the three public fields
        // point at those inflated views.
        View view = View.inflate(getContext(), R.layout.input_layout_with_text, null);
        addView(view);
        inputLayout = (TextInputLayout) view.findViewById(R.id.input_layout);
        editText = (EditText) view.findViewById(R.id.input_view);
        errorText = (TextView) view.findViewById(R.id.err_text);

        // R.styleable.FloatingInputLayout: the hint and the id for the inner EditText.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FloatingInputLayout);
        String inputHint = arr.getString(R.styleable.FloatingInputLayout_inputHint);
        if (inputHint != null) {
            inputLayout.setHint(inputHint);
        }

        // Without the inputViewId attribute the EditText gets a generated id, so each instance
        // still has its own id for focus navigation and state saving.
        int id = arr.getResourceId(R.styleable.FloatingInputLayout_inputViewId, -1);
        if (id != -1) {
            editText.setId(id);
        } else {
            editText.setId(View.generateViewId());
        }
        // The TypedArray must be recycled once both values are read and not used afterwards.
        arr.recycle();

    }


    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    /**
     * Counts characters after trimming: "  ab " gives 2 and a whitespace-only field gives 0.
     */
    public int getTextLength() {
        int size = 0;
        if(TextUtils.isEmpty(editText.getText().toString().trim())){
            size = 0;
        }else {
            size = getText().length();
        }
        return size;
    }

    public void setActive(boolean status) {
        // Only disables focus. Passing true leaves focusability as it is and does not undo an
        // earlier false.
        if (!status) {
            editText.setFocusable(false);
        }
    }

    public void setEditTextImeOptions(String optionName) {
        // Names are matched ignoring case; an unknown name leaves the IME options unchanged.
        if (optionName.equalsIgnoreCase("NEXT")) {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        if (optionName.equalsIgnoreCase("DONE")) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        if (optionName.equalsIgnoreCase("GO")) {
            editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        }

        if (optionName.equalsIgnoreCase("SEARCH")) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }

        if (optionName.equalsIgnoreCase("SEND")) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        }
    }

    public void setInputTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setInputType(int type) {
        // Codes 2, 3, 5 and 7 give plain text with a filter from InputFilterFactory. Code 1 gives
        // digits, 6 a decimal number in bold, 4 a password and 8 an e-mail address. Any other
        // value changes nothing.
        switch (type) {
            // text types that get a type-specific filter
            case 2:
            case 3:
            case 5:
            case 7:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                addFilter(InputFilterFactory.create(type));
                break;
            // digits only
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // setKeyListener limits accepted characters to 0-9 but also replaces the input
                // type with the listener's own, so setRawInputType restores the phone keypad
                // afterwards.
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
                break;
            // decimal number
            case 6:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Accepts digits and the dot character; the raw type keeps the numeric keyboard
                // after the key listener is set.
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setTypeface(null, Typeface.BOLD);
                break;
            // password
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Adds the toggle icon that lets the user show or hide the password.
                inputLayout.setPasswordVisibilityToggleEnabled(true);
                break;
            // e-mail address
            case 8:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                addFilter(InputFilterFactory.create(type));
                break;
        }
    }

    public void setMaxLength(int maxLength) {
        // Adds a length cap on top of filters already set, such as the ones added by setInputType.
        InputFilter maxFilter = new InputFilter.LengthFilter(maxLength);
        addFilter(maxFilter);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTypeface(int type) {
        editText.setTypeface(null, type);
    }

}
