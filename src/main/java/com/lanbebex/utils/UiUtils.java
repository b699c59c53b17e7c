package com.lanbebex.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class UiUtils {

	/**
	 * Removes the first two occurrences of token from text and spans each style over the text that
	 * stood between them. Text without a pair of tokens comes back as it was.
	 */
	public static CharSequence setSpanBetweenTokens(CharSequence text, String token, CharacterStyle... styles) {
		String plain = text.toString();
		int open = plain.indexOf(token);
		int close = open < 0 ? -1 : plain.indexOf(token, open + token.length());
		if (close < 0) {
			return text;
		}

		SpannableStringBuilder result = new SpannableStringBuilder(text);
		result.delete(close, close + token.length());
		result.delete(open, open + token.length());
		int end = close - token.length();
		for (CharacterStyle style : styles) {
			result.setSpan(style, open, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}
}
