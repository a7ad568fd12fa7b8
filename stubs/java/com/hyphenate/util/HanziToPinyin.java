/* Stand-in for the Hyphenate chat SDK utilities. */
package com.hyphenate.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/** Turns each Chinese character into its pinyin, through ICU's Han-Latin transliteration. */
public class HanziToPinyin {
    public static class Token {
        public String source;
        public String target;
    }

    private static HanziToPinyin instance;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    /**
     * Every character becomes its own token here, while the SDK joins runs of Latin characters
     * into one token.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.source = input.substring(i, i + 1);
            token.target = transliterator.transliterate(token.source).trim();
            if (token.target.isEmpty()) {
                token.target = token.source;
            }
            tokens.add(token);
        }
        return tokens;
    }
}
