/*
 * An Android input filter for text fields that keeps only the typed or pasted characters whose
 * one-character string fully matches a regular expression given to the constructor.
 */
package com.fennevex.mfclmachanic.validation;

import android.text.InputFilter;
import android.text.Spanned;

public class CharacterValidation implements InputFilter {

    /**
     * The regular expression is tested against one character at a time with String.matches, which
     * needs a full match, so it should describe a single character, for example "[0-9]".
     */
    String pattern = "";

    public CharacterValidation(String pattern) {
        this.pattern = pattern;
    }

    // Drops each entered character that does not match the pattern.
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String text = String.valueOf(source);
        // An empty source is a deletion, so it returns null and the edit is accepted unchanged.
        if(!text.equals("")){
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                String ch = String.valueOf(source.charAt(i));
                if (ch.matches(pattern)) {
                    kept.append(ch);
                }
            }
            // When nothing was dropped it returns null, which accepts the source unchanged. With
            // pattern "[0-9]", typing "a1b" keeps only "1", and since 1 differs from 3 it returns
            // "1".
            if(kept.length() != end - start){
                return kept.toString();
            }else{
                return null;
            }
        }
        return null;
    }
}
