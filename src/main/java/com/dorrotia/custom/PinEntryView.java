/*
 * Shows a PIN or code entry as a row of text boxes backed by one hidden EditText that actually
 * receives the input. A TextWatcher copies each typed character, or the mask, into the box at the
 * same index. Text and focus changes mark boxes as selected, so BoxView draws an accent bar under
 * them. Children sit in a fixed order, boxes at 0 to pinLength - 1 and the EditText at pinLength,
 * which onLayout, updateSelection and the watcher rely on. Touching the view focuses the EditText
 * and opens the keyboard, and the entered text survives state saving through SavedState.
 */
package com.dorrotia.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.dorrotia.R;

public class PinEntryView extends ViewGroup {

    public EditText editText;
    /**
     * Held here instead of on the view itself because setOnFocusChangeListener is overridden.
     * updateSelection calls it with this view whenever the hidden EditText gains or loses focus.
     */
    public OnFocusChangeListener focusChangeListener;
    //Theme Related Parameters
    public int pinLength;
    public int inputType;
    /**
     * 0 selects no box, 1 selects every box while focused, and 2 selects only the box that the
     * next character will fill.
     */
    public int selectionMode = 0;
    public int boxWidth;
    public int boxHeight;
    public int boxSpacing;
    public int textSize;
    public int underlineHeight;
    public int boxPadding;
    public int backgroundResId;
    public int textColor;
    public int accentColor;
    /**
     * Shown in place of each typed character; an XML pinMask of "" makes the boxes show the real
     * characters.
     */
    public String maskCharacter = "*";

    public PinEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes of R.styleable.PinEntryView. Defaults are 4 characters, numeric input, 50x30
        // dp boxes, 20 dp spacing, 15 dp text and a 3 dp underline; at density 2.0 a box is 100 px
        // wide.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PinEntryView);
        pinLength = arr.getInt(R.styleable.PinEntryView_pinLength, 4);
        inputType = arr.getInt(R.styleable.PinEntryView_pinInputType, InputType.TYPE_CLASS_NUMBER);
        selectionMode = arr.getInt(R.styleable.PinEntryView_pinSelectionMode, 0);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        boxWidth = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinBoxWidth
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics));
        boxHeight = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinBoxHeight
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics));
        boxSpacing = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinBoxSpacing
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, displayMetrics));
        textSize = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinTextSize
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics));
        underlineHeight = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinUnderlineHeight
                , (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));
        boxPadding = arr.getDimensionPixelSize(R.styleable.PinEntryView_pinBoxPadding, 0);

        Resources.Theme theme = getContext().getTheme();
        TypedValue bgValue = new TypedValue();
        // Without pinBackground the boxes use the theme's window background. If that resolves to
        // no resource id, buildViews falls back to otp_background.
        theme.resolveAttribute(android.R.attr.windowBackground, bgValue, true);
        backgroundResId = arr.getResourceId(R.styleable.PinEntryView_pinBackground, bgValue.resourceId);
        TypedValue textValue = new TypedValue();
        theme.resolveAttribute(android.R.attr.textColorPrimary, textValue, true);
        // A resolved resource id is loaded as a colour; otherwise the attribute's raw data is used
        // as the colour value itself. The accent colour below follows the same rule.
        textColor = arr.getColor(R.styleable.PinEntryView_pinTextColor, textValue.resourceId > 0 ? getResources().getColor(textValue.resourceId) : textValue.data);
        TypedValue accentValue = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, accentValue, true);
        accentColor = arr.getColor(R.styleable.PinEntryView_pinAccentColor, (accentValue.resourceId > 0 ? getResources().getColor(accentValue.resourceId) : accentValue.data));

        String mask = arr.getString(R.styleable.PinEntryView_pinMask);
        if (mask != null) {
            maskCharacter = mask;
        }
        arr.recycle();

        buildViews();
    }

    private void updateSelection(View view, boolean hasFocus) {
        // The text length is the index of the next box to fill. With pinLength 4 and mode 2, two
        // typed characters select only box 2. With all four typed, index 4 matches no box, so the
        // last-box clause keeps box 3 selected. Losing focus deselects every box.
        final int index = editText.getText().length();
        for (int i = 0; i < pinLength; i++) {
            getChildAt(i).setSelected(hasFocus && (
                    ((selectionMode == 1) || (selectionMode == 2 && (i == index || (i == pinLength - 1 && index == pinLength))))
            ));
        }

        editText.setSelection(index);


        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    public Editable getText() {
        return editText.getText();
    }

    public final void buildViews() {


        // Boxes are added first so they take child indices 0 to pinLength - 1.
        for (int i = 0; i < pinLength; i++) {
            BoxView view = new BoxView(getContext());
            view.setWidth(boxWidth);
            view.setHeight(boxHeight);
            if (backgroundResId != 0) {
                view.setBackgroundResource(backgroundResId);

            }else
            {
                view.setBackgroundResource(R.drawable.otp_background);
            }
            view.setTextColor(textColor);
            try {
                Typeface tf = ResourcesCompat.getFont(getContext(), R.font.source_sans_pro_semi_bold);
                view.setTypeface(tf);
            }
            catch (Exception e){

            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setGravity(Gravity.CENTER);
            view.setElevation(boxPadding);

            addView(view);
        }

        // Hidden input that receives the typed characters
        editText = new EditText(getContext());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Transparent text and background with no cursor hide the EditText while it still takes
        // focus and key input.
        editText.setTextColor(getResources().getColor(android.R.color.transparent));
        editText.setCursorVisible(false);
        // The length filter keeps the text no longer than the number of boxes, so the watcher
        // never indexes past the last box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        editText.setInputType(inputType);
        // Stops the keyboard from switching to full-screen extract mode, which would show the
        // typed text in its own field.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        editText.setOnFocusChangeListener((view, hasFocus) -> updateSelection(view, hasFocus));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites every box from the current text: with mask "*" and text "12" in four
                // boxes they read "*", "*", "", "". Selection follows the same rule as
                // updateSelection but is only touched while focused.
                final int length = s.length();
                for (int i = 0; i < pinLength; i++) {
                    if (s.length() > i) {
                        String val = (maskCharacter == null || maskCharacter.length() == 0) ? String.valueOf(s.charAt(i)) : maskCharacter;
                        ((TextView) getChildAt(i)).setText(val);
                    } else {
                        ((TextView) getChildAt(i)).setText("");
                    }
                    if (editText.hasFocus()) {
                        getChildAt(i).setSelected(
                                ((selectionMode == 1)
                                        || (selectionMode == 2 && (i == length || (i == pinLength - 1 && length == pinLength))))
                        );
                    }
                }
            }
        });
        addView(editText);
    }

    public void clearText() {
        editText.setText("");
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < pinLength; i++) {
            View child = getChildAt(i);
            // Box i starts at i * (boxWidth + boxSpacing). With 100 px boxes and 40 px spacing,
            // box 2 starts at 280 px, then shifts by the left padding and boxPadding.
            int left = i * boxWidth;
            if (i > 0) {
                left += i * boxSpacing;
            }
            child.layout(left + getPaddingLeft()+boxPadding, getPaddingTop()+(boxPadding/2), left + getPaddingLeft()+boxPadding + boxWidth,
                    getPaddingTop()+(boxPadding /2)+ boxHeight);
        }
        // The child after the boxes is the hidden EditText. It gets a 1 px wide strip at the left
        // edge, so it takes no visible room yet can hold focus.
        View underlineView = getChildAt(pinLength);
        underlineView.layout(0, 0, 1, getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested measure specs are ignored: the size is the boxes and gaps plus padding.
        // With the defaults at density 2.0, the width is 4 * 100 + 3 * 40 = 520 px plus padding
        // and 2 * boxPadding, and the height is 60 px plus the same extras.
        int innerWidth = (boxWidth * pinLength) + (boxSpacing * (pinLength - 1));
        setMeasuredDimension(innerWidth + getPaddingLeft() + getPaddingRight()+boxPadding*2,
                boxHeight + getPaddingTop() + getPaddingBottom()+boxPadding*2);
        int innerHheight = MeasureSpec.makeMeasureSpec
                (getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(innerWidth, innerHheight);
        }
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Setting the text runs the TextWatcher, which refills the boxes. The framework only saves
        // and restores this state when the view has an id.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        editText.setText(savedState.text, TextView.BufferType.EDITABLE);
        editText.setSelection(savedState.text.length());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState state = new SavedState(superState);
        state.text = editText.getText().toString();
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled: it focuses the hidden EditText and shows the soft keyboard,
        // and returning true keeps the rest of the gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 0);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        // The listener is not registered on this ViewGroup, so only focus changes of the hidden
        // EditText reach it, through updateSelection.
        this.focusChangeListener = listener;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // The view does not scroll, so pressed state on children need not wait to tell taps from
        // scrolls.
        return false;
    }

    public void setText(CharSequence text) {
        // Longer text is cut to pinLength first: "123456" with four boxes becomes "1234".
        if (text.length() > pinLength) {
            text = text.subSequence(0, pinLength);
        }
        editText.setText(text, TextView.BufferType.EDITABLE);
    }

    /**
     * Carries the entered text through the saved-state Parcel. writeToParcel writes it after the
     * superclass data, and the Parcel constructor reads it back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public String text;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * An inner class, so it reads accentColor and underlineHeight of the enclosing view. The paint
     * captures accentColor when the box is created, so later changes to the field do not recolour
     * existing boxes.
     */
    public class BoxView extends AppCompatTextView {

        public Paint selectionPaint;

        {
            selectionPaint = new Paint();
            selectionPaint.setStyle(Paint.Style.FILL);
            selectionPaint.setColor(accentColor);
        }

        public BoxView(Context context) {
            this(context, null);
        }

        public BoxView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isSelected()) {
                // When selected, fills a bar underlineHeight tall along the bottom edge: with the
                // 3 dp default at density 2.0 it covers the bottom 6 px.
                canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), selectionPaint);
            }
        }
    }
}
