// Stand-in for Compose's BasicTextField: an EditText handed to the decoration as the inner field.
package unnamed;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public final class TextFields {
    public static void basicField(String value, Callback onValueChange, UiModifier modifier, boolean enabled, TextStyleSpec style,
            KeyboardConfig keyboard, KeyboardHandlers handlers, boolean singleLine, int maxLines, int minLines, Object visualTransformation,
            Object onTextLayout, SolidBrush cursorBrush, Function3 decoration, UiComposer composer, int changed) {
        Function2 innerField = (c, flags) -> {
            EditText field = (EditText) composer.leaf(3, EditText::new);
            // Keyboard and single-line settings apply only when the field is first made, while
            // Compose reapplies them when they change.
            if (field.getTag() == null) {
                field.setSingleLine(singleLine);
                field.setInputType(keyboard.keyboardType == 3 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                field.setImeOptions(keyboard.imeAction == 7 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_UNSPECIFIED);
                field.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void afterTextChanged(Editable s) {
                        ((Callback) field.getTag()).invoke(s.toString());
                    }
                });
            }
            field.setTag(onValueChange);
            // Set only when it differs, so typing keeps its cursor.
            if (!field.getText().toString().equals(value)) field.setText(value);
            field.setEnabled(enabled);
            // Only the style's colour is used, and cursorBrush, line limits and
            // visualTransformation are ignored, unlike BasicTextField.
            field.setTextColor(UiComposer.argb(style.color));
            field.setOnEditorActionListener((v, action, event) -> {
                if (action != EditorInfo.IME_ACTION_DONE || handlers.onDone == null) return false;
                handlers.onDone.invoke(null);
                return true;
            });
            modifier.apply(field);
            return null;
        };
        decoration.invoke(innerField, composer, 0);
    }
}
