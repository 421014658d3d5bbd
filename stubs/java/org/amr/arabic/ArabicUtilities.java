// Stand-in for the Arabic reshaping library, which no package registry serves; Android's own ICU
// ArabicShaping does the work.
package org.amr.arabic;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {
	// Arabic letters into their joined presentation forms
	public static String reshapeSentence(String sentence) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
		} catch (ArabicShapingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
