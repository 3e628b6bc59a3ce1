/*
 * Finds the first index of a char in a CharSequence at or after a start index, or -1.
 * indexOf$default fills in the arguments a caller left out. indexOf sends exact-case String
 * searches straight to String.indexOf and everything else to indexOfAny. indexOfAny takes the same
 * shortcut for a single char. Otherwise it scans forward from a clamped start and compares each
 * char with every candidate through CharsKt.equals. lastIndex gives the scan its upper bound.
 */
package c.l;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import c.j.RangesKt;

class StringsKt__StringsKt extends StringsKt__StringsJVMKt {
    /**
     * An empty sequence gives -1.
     */
    public static final int lastIndex(CharSequence $this$lastIndex) {
        Intrinsics.checkParameterIsNotNull($this$lastIndex, "$this$lastIndex");
        return $this$lastIndex.length() - 1;
    }

    // bits in mask mark the trailing arguments that take their defaults
    public static int indexOf$default(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 restores startIndex 0 and bit 4 restores case-sensitive matching. For example,
        // mask 6 searches from the start, exact case.
        if ((mask & 2) != 0) {
            startIndex = 0;
        }

        if ((mask & 4) != 0) {
            ignoreCase = false;
        }

        // With no mask bits set, the given startIndex and ignoreCase pass through unchanged.
        return indexOf(receiver, ch, startIndex, ignoreCase);
    }

    public static final int indexOf(CharSequence $this$indexOf, char ch, int startIndex, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull($this$indexOf, "$this$indexOf");
        // The String.indexOf shortcut applies only to case-sensitive searches. Other cases use the
        // character scan.
        return !ignoreCase && $this$indexOf instanceof String ? ((String) $this$indexOf).indexOf(ch, startIndex) : indexOfAny($this$indexOf, new char[]{ch}, startIndex, ignoreCase);
    }

    public static final int indexOfAny(CharSequence $this$indexOfAny, char[] chars, int startIndex, boolean ignoreCase) {
        Intrinsics.checkParameterIsNotNull($this$indexOfAny, "$this$indexOfAny");
        Intrinsics.checkParameterIsNotNull(chars, "chars");
        // String.indexOf treats a negative start as 0 and returns -1 for a start past the end,
        // matching the scan below.
        if (!ignoreCase && chars.length == 1 && $this$indexOfAny instanceof String) {
            // single cannot fail here, because the length was just checked to be one.
            char onlyChar = ArraysKt.single(chars);
            return ((String) $this$indexOfAny).indexOf(onlyChar, startIndex);
        } else {
            // A negative start is clamped to 0. A start beyond the last index returns -1 without
            // reading any character.
            int index = RangesKt.coerceAtLeast(startIndex, 0);
            // Example: "abc", chars {'C'}, ignoreCase true, start -5: index becomes 0 and last 2.
            // 'a' and 'b' do not match. CharsKt.equals matches 'C' to 'c' at 2, so 2 is returned.
            int last = lastIndex($this$indexOfAny);
            if (index <= last) {
                while (true) {
                    char charAt = $this$indexOfAny.charAt(index);
                    int indexInChars = 0;
                    char[] candidates = chars;
                    // Each position tests the candidates in order until one matches, so the worst
                    // case is length times chars.length comparisons.
                    int count = chars.length;

                    for (int i = 0; i < count; ++i) {
                        char candidate = candidates[i];
                        // With ignoreCase false this is plain char equality.
                        if (CharsKt.equals(candidate, charAt, ignoreCase)) {
                            // Used as a found flag, not an index into chars.
                            indexInChars = 1;
                            break;
                        }
                    }

                    if (indexInChars != 0) {
                        return index;
                    }

                    // Breaking at the last index keeps charAt inside the sequence.
                    if (index == last) {
                        break;
                    }

                    ++index;
                }
            }
            // Reached for an empty sequence (last is -1), a start past the end, an empty chars
            // array or no match.
            return -1;
        }
    }
}
