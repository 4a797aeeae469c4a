/*
 * One two-argument function object whose behaviour is chosen by kind, with payload holding the
 * captured value that each kind casts to its own type. Kinds 0 and 1 search a CharSequence from a
 * start index and return a pair of match position and match length, or null. Kinds 4 and 5 build a
 * text label inside a composer group, and kind 6 composes a node. Every other kind measures a size
 * and packs it.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.res.Configuration;
import android.view.textclassifier.TextClassification;

import com.garvobex.galileo.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher implements Function2 {
    public final Object payload;
    public final int kind;

    /**
     * kind selects the branch in invoke, and payload is cast to that branch's type, so the two
     * must agree.
     */
    public LambdaDispatcher(int variant, Object arg) {
        kind = variant;
        payload = arg;
    }

    /**
     * The int argument is ignored; this constructor always builds kind 6 for a ComposableNode.
     */
    public LambdaDispatcher(ComposableNode arg, int variant) {
        kind = 6;
        payload = arg;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0: {
                AnalyticsPair scanResult;
                // Kind 0 finds the earliest occurrence of any term at or after arg2 and returns
                // its position with the term's length.
                List<String> terms = (List<String>) payload;
                CharSequence inputStr = (CharSequence) arg1;
                int scanStart = (Integer) arg2;
                inputStr.getClass();
                // A single term takes the direct string search.
                if (terms.size() == 1) {
                    String term = (String) CollectionUtils2.first(terms);
                    int foundAt = StringExt.indexOfString(inputStr, term, scanStart, false, 4);
                    scanResult = foundAt >= 0 ? new AnalyticsPair(foundAt, term) : null;
                } else {
                    // A negative start is clamped to 0 before the scan.
                    scanStart = (scanStart < 0) ? 0 : scanStart;
                    IndexRange range = new IndexRange(scanStart, inputStr.length(), 1);
                    boolean hasHit = false;
                    scanResult = null;
                    if (inputStr instanceof String) {
                        int increment = range.step;
                        int endIndex = range.last;
                        // Evaluated once; the loop then ends through the break below, either on a
                        // hit or when scanStart reaches the range's last index.
                        boolean inRange = (increment > 0 && scanStart <= endIndex) ||
                                (increment < 0 && endIndex <= scanStart);
                        while (inRange) {
                            Iterator<String> termIterator = terms.iterator();
                            while (true) {
                                if (!termIterator.hasNext()) { break; }
                                String cur = termIterator.next();
                                // Terms are tried in list order at each position, so the earliest
                                // position wins, and at equal positions the earlier term wins.
                                // With terms [ab, a] on xab from 0, position 1 matches ab and the
                                // result is (1, 2).
                                if (cur.regionMatches(0, (String) inputStr, scanStart, cur.length())) {
                                    scanResult = new AnalyticsPair(scanStart, cur);
                                    hasHit = true;
                                    break;
                                }
                            }
                            if (!hasHit && scanStart != endIndex) { scanStart += increment; continue; }
                            break;
                        }
                    } else {
                        int increment = range.step;
                        int endIndex = range.last;
                        boolean inRange = (increment > 0 && scanStart <= endIndex) ||
                                (increment < 0 && endIndex <= scanStart);
                        while (inRange) {
                            Iterator<String> termIterator = terms.iterator();
                            while (true) {
                                if (!termIterator.hasNext()) { break; }
                                String cur = termIterator.next();
                                // Inputs that are not Strings compare through
                                // StringExt.regionMatchesAt; the scan is otherwise the same.
                                if (!StringExt.regionMatchesAt(cur, 0, inputStr, scanStart, cur.length(), false)) {
                                    continue;
                                }
                                scanResult = new AnalyticsPair(scanStart, cur);
                                hasHit = true;
                                break;
                            }
                            if (!hasHit && scanStart != endIndex) { scanStart += increment; continue; }
                            break;
                        }
                    }
                }
                // The matched term is replaced by its length, so callers receive a position and a
                // length.
                return scanResult != null ? new AnalyticsPair(scanResult.first, Integer.valueOf(((String) scanResult.second).length())) : null;
            }

            case 1: {
                AnalyticsPair result;
                // Kind 1 finds the first character from termChars at or after begin, so the match
                // length is always 1.
                char[] termChars = (char[]) payload;
                CharSequence text = (CharSequence) arg1;
                int begin = (Integer) arg2;
                text.getClass();
                int foundAt = StringExt.indexOfAnyChar(text, termChars, begin, false);
                result = foundAt >= 0 ? new AnalyticsPair(foundAt, 1) : null;
                return result;
            }

            // Case 2 (the subscription screen's content) is SubscriptionScreen.kt's SubscriptionScreen.
            // Case 3 (the subscription screen's layout by orientation) is PromoLayout.

            case 4: {
                // Kinds 4 and 5 compute a label inside a replaceable group of the composer; arg2
                // is only checked to be a non-null Integer, and its value isn't read.
                TextClassification name = (TextClassification) payload;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                Composer inner = (ComposerImpl) composer;
                ((ComposerImpl) inner).startReplaceableGroup(950061013);
                String label = String.valueOf(TextActionLabels.classificationText(name));
                ((ComposerImpl) inner).endGroup(false);
                return label;
            }

            case 5: {
                // Kind 5 does the same for the text of a RemoteAction.
                RemoteAction name = (RemoteAction) payload;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                Composer inner = (ComposerImpl) composer;
                ((ComposerImpl) inner).startReplaceableGroup(-1376593684);
                String label = TextActionLabels.actionText(name).toString();
                ((ComposerImpl) inner).endGroup(false);
                return label;
            }

            case 6: {
                ComposableNode node = (ComposableNode) payload;
                Composer composer = (Composer) arg1;
                ((Integer) arg2).getClass();
                // Kind 6 composes the node with flags from ComposeFlags.ofCount(1) and returns
                // Unit.
                node.compose(composer, ComposeFlags.ofCount(1));
                return Unit.INSTANCE;
            }

            // Case 7 (the sign-in screen's content) is AuthScreen.

            default: {
                SizeMeasurer measurer = (SizeMeasurer) payload;
                MoveMapTimeout constraints = (MoveMapTimeout) arg1;
                LayoutDirection direction = (LayoutDirection) arg2;
                // Passes the low 32 bits of the constraint value as the second measure argument.
                // The result keeps only the low 32 bits of the measured value, so a measurement of
                // 0x0000000500000007 packs to 0x7 with the upper half zero.
                long width = measurer.measure(0, (int) (constraints.value & 0xFFFFFFFFL));
                return new PackedSize((width & 0xFFFFFFFFL) | 0L);
            }
        }
    }
}
