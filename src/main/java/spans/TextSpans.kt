package spans

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Replaces occurrences of [oldValue] with results of [replacement] function applied on each occurrence.
 *
 * @param oldValue The exact string pattern to search for.
 * @param ignoreCase Indicates if the search should ignore case.
 * @param startIndex The index to start searching at in the string.
 * @param replacement The function that generates the replacement `CharSequence` or span objects from the `MatchResult`.
 *
 * @return The `CharSequence` with replaced content.
 */
@JvmOverloads
fun CharSequence.replaceLiteral(
    oldValue: String,
    ignoreCase: Boolean = false,
    startIndex: Int = 0,
    replacement: (MatchResult) -> Any?
): CharSequence {
    val regex =
        if (ignoreCase) Regex(
            Regex.escape(oldValue),
            RegexOption.IGNORE_CASE
        ) else Regex(Regex.escape(oldValue))
    return replaceRegex(regex, startIndex = startIndex, replacement = replacement)
}

/**
 * Replaces occurrences of a regex with results of the `replacement` function applied to each match result.
 *
 * The `replacement` function receives a `MatchResult` for each occurrence of the regex in the sequence,
 * and may return a `CharSequence`, which replaces the matched text, or a span object (or a list or array
 * of span objects), which is applied over the matched range.
 *
 * @param regex The regular expression to match within the sequence.
 * @param expandGroups If true, replaces `$0`, `$1`, ... in a returned `CharSequence` with the match's
 * captured groups, the first captured group being `$0`. Default is `false`.
 * @param startIndex The index to start searching at in the string.
 * @param replacement The function that generates the replacement `CharSequence` or span objects from the `MatchResult`.
 *
 * @return The `CharSequence` with replaced content.
 */
@JvmOverloads
fun CharSequence.replaceRegex(
    regex: Regex,
    expandGroups: Boolean = false,
    startIndex: Int = 0,
    replacement: (MatchResult) -> Any?
): CharSequence {
    // The search runs over a copy of the text: a SpannableStringBuilder receiver is edited in
    // place below, and a match reads its value from the text it was found in.
    val matches = regex.findAll(toString(), startIndex = startIndex)

    // Counting runs the lazy search once and the loop below runs it again; with no match the
    // receiver itself is returned.
    if (matches.count() == 0) {
        return this
    }

    //  If the original CharSequence is Spannable, use it directly.
    //  Otherwise, create a new SpannableStringBuilder.
    var result: Spannable = if (this is Spannable) this else SpannableStringBuilder(this)

    // Track the offset for character-based replacements to account for changing indices.
    var offset = 0

    matches.forEach { match ->
        val range = match.range
        // A null result leaves that match untouched.
        val replace = replacement(match) ?: return@forEach

        when (replace) {
            is List<*> -> {
                replace.forEach { item ->
                    if (item != null) {
                        // IntRange is inclusive and span ends are exclusive, hence last + 1. The
                        // result is always Spannable, so the span is set on it in place.
                        result.applySpanInRange(item, range.first + offset, range.last + 1 + offset)
                    }
                }
            }
            is Array<*> -> {
                replace.forEach { item ->
                    if (item != null) {
                        result.applySpanInRange(item, range.first + offset, range.last + 1 + offset)
                    }
                }
            }
            is CharSequence -> {
                var replacementValue: CharSequence = replace
                // destructured skips group 0, so $0 stands for the first captured group; "$1 $0"
                // for match "a@b" of (\w+)@(\w+) gives "b a".
                val groupValues = match.destructured.toList()

                if (expandGroups && groupValues.isNotEmpty()) {
                    // Spans are read before substitution because Regex.replace returns a plain
                    // String and drops them.
                    val originalSpans =
                        if (replace is Spanned) replace.getSpans(0, replace.length, Any::class.java) else null

                    // Placeholders are expanded in index order, so "$10" is read as $1 followed by
                    // "0".
                    groupValues.forEachIndexed { index, groupValue ->
                        val groupRegex = Regex("\\$$index")
                        if (replacementValue.contains(groupRegex)) {
                            replacementValue = groupRegex.replace(replacementValue, Regex.escapeReplacement(groupValue))
                        }
                    }

                    // Each kept span is reapplied over the whole new text, not its former range,
                    // and only when a placeholder was substituted.
                    originalSpans?.forEach { span ->
                        if (replacementValue !== replace) {
                            if (replacementValue is Spannable) {
                                // Apply the original span to the new CharSequence
                                replacementValue.applySpan(span)
                            } else {
                                // If it's not a Spannable, convert to Spannable and then apply
                                val spannableReplacement =
                                    SpannableStringBuilder(replacementValue)
                                spannableReplacement.applySpan(span)
                                replacementValue = spannableReplacement
                            }
                        }
                    }
                }

                // Replace the matched range with the replacement value, adjusting for any previous changes
                val matchedStart = range.first + offset
                // offset maps indices in the unedited text to the edited one: replacing "ab" at
                // 0..1 with "xyz" makes offset 1, so a later match at 4..5 is replaced at 5..6.
                val matchedEnd = range.last + 1 + offset
                val originalLength = match.value.length
                val replacementLength = replacementValue.length

                // A Spannable receiver is edited in place until this copy; after it, later edits
                // touch only the copy.
                if (result !is SpannableStringBuilder) {
                    // If result is not a SpannableStringBuilder, it cannot be modified directly
                    result = SpannableStringBuilder(result)
                }

                (result as SpannableStringBuilder).replace(matchedStart, matchedEnd, replacementValue)

                // Update the offset for subsequent replacements
                offset += replacementLength - originalLength
            }
            else -> {
                // Apply the span to the matched range, shifted by the earlier replacements
                result.applySpanInRange(replace, range.first + offset, range.last + 1 + offset)
            }
        }
    }

    // This may be the caller's own Spannable, changed in place, or a new SpannableStringBuilder.
    return result
}

/**
 * Applies a span (`what`) over the entire length of the `CharSequence`.
 *
 * @param what The span object, or array or list of span objects, to apply.
 * @param flags Span flags. Use [Spanned.SPAN_EXCLUSIVE_EXCLUSIVE] or
 *        [Spanned.SPAN_INCLUSIVE_INCLUSIVE] to preserve the spanning behavior of
 *        content inserted at the start or end of the spanned range.
 * @return The `CharSequence` with the span applied.
 */
@JvmOverloads
fun CharSequence.applySpan(
    what: Any?,
    flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
): CharSequence = applySpanInRange(what = what, 0, length, flags = flags)

/**
 * Applies a span (`what`) over a specified range within the `CharSequence`.
 *
 * A span of the same class that already covers exactly this range is kept; otherwise the first
 * span of the same class found in the range is removed before the new one is set.
 *
 * @param what The span object, or array or list of span objects, to apply.
 * @param start The start index of the range where the span should be applied.
 * @param end The end index of the range where the span should be applied.
 * @param flags Span flags. Use [Spanned.SPAN_EXCLUSIVE_EXCLUSIVE] or
 *        [Spanned.SPAN_INCLUSIVE_INCLUSIVE] to preserve the spanning behavior of
 *        content inserted at the start or end of the spanned range.
 * @return The `CharSequence` with the span applied.
 */
@JvmOverloads
internal fun CharSequence.applySpanInRange(
    what: Any?,
    start: Int,
    end: Int,
    flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
): CharSequence {
    // A null span returns the receiver unchanged.
    if (what == null) return this
    // With a Spannable receiver spans are set on it in place; otherwise only the returned copy
    // carries them.
    val spannable: Spannable = if (this is Spannable) this else SpannableStringBuilder(this)

    when (what) {
        is Array<*> -> {
            // Handle array of spans
            what.forEach { span ->
                if (span != null) {
                    // getSpans also returns spans that merely overlap the range, and only the
                    // first of the same class is checked; if it covers exactly start..end it is
                    // kept and the new span is dropped.
                    val existingSpans = spannable.getSpans(start, end, span.javaClass)
                    val firstSpan = existingSpans.getOrNull(0)
                    if (firstSpan == null) {
                        spannable.setSpan(span, start, end, flags)
                    } else if (spannable.getSpanStart(firstSpan) != start || spannable.getSpanEnd(firstSpan) != end) {
                        spannable.removeSpan(firstSpan)
                        spannable.setSpan(span, start, end, flags)
                    }
                }
            }
        }

        is List<*> -> {
            // Handle list of spans
            what.forEach { span ->
                if (span != null) {
                    val existingSpans = spannable.getSpans(start, end, span.javaClass)
                    val firstSpan = existingSpans.getOrNull(0)
                    if (firstSpan == null) {
                        spannable.setSpan(span, start, end, flags)
                    } else if (spannable.getSpanStart(firstSpan) != start || spannable.getSpanEnd(firstSpan) != end) {
                        spannable.removeSpan(firstSpan)
                        spannable.setSpan(span, start, end, flags)
                    }
                }
            }
        }

        else -> {
            // Same rule as for arrays: an exact same-class span wins, an overlapping one is
            // replaced.
            val existingSpans = spannable.getSpans(start, end, what.javaClass)
            val firstSpan = existingSpans.getOrNull(0)
            if (firstSpan == null) {
                spannable.setSpan(what, start, end, flags)
            } else if (spannable.getSpanStart(firstSpan) != start || spannable.getSpanEnd(firstSpan) != end) {
                spannable.removeSpan(firstSpan)
                spannable.setSpan(what, start, end, flags)
            }
        }
    }

    return spannable
}
