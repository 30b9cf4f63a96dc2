/*
 * Password transformation that shows every character of the text as a bullet while keeping the
 * real text's length.
 */
package app.ui.picker.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    /**
     * Keeps a reference to the source rather than a copy, so its length follows the current text.
     */
    private class MaskedSequence implements CharSequence {

        public CharSequence mSource;

        public MaskedSequence(CharSequence source) {
            mSource = source;
        }

        @Override
        public char charAt(int index) {
            // 0x2022 is the bullet character •; the index is ignored, so every position shows the
            // same mask.
            return 0x2022;
        }

        @Override
        public int length() {
            return mSource.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return mSource.subSequence(start, end);
        }
    }
}
