package com.fennevex.mfclmachanic.validation;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that checks typed text against a regular expression passed in at construction.
 */
public class CharacterValidation implements InputFilter {

    String pattern = "";

    public CharacterValidation(String pattern) {
        this.pattern = pattern;
    }

    // Drops the last entered character when it does not match the pattern.
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String text = String.valueOf(source);
        // An empty source, as when text is deleted, returns null so the edit goes through
        // unchanged.
        if(!text.equals("")){
            if(!(text.substring(end - 1).matches(pattern))){
                return text.substring(0,end-1);
            }else{
                // Returning null tells the framework to accept the source as typed.
                return null;
            }
        }
        return null;
    }
}
