/*
 * Two-argument callback whose behaviour is chosen by kind and applied to the stored target. Kind 0
 * compares two exit states and returns a Boolean. Kinds 1 to 3 add a header name and value or
 * value list to a different builder or sink each, and any other kind expands a name and value list
 * into single-value calls on another HeaderAction. The default kind passes its output to the
 * target's invoke, so chaining it to a kind-1 action turns multi-valued headers into validated
 * builder.add calls. The header branches return Unit.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderAction extends LambdaBase implements Function2 {
    public final int kind;
    public final Object target;

    public HeaderAction(int i, Object obj) {
        super(2);
        this.kind = i;
        this.target = obj;
        int flags = 6 | 2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int currentState = this.kind;
        Object actualRegionState = this.target;
        String str;
        String stateInfo;
        List headerNames;
        Iterable next;
        switch (currentState) {
            case 0 /* 0b0 */:
                ExitState currentState2 = (ExitState) obj;
                ExitState actualState = (ExitState) obj2;
                ExitState exitState = ExitState.PostExit;
                boolean currentValid;
                // True only when both states are PostExit and the tracker's state is not closed.
                if (currentState2 == exitState && actualState == exitState && !((ExitTracker) actualRegionState).state.closed) {
                    currentValid = true;
                    int shift = 1 >> 1;
                } else {
                    currentValid = false;
                }
                return Boolean.valueOf(currentValid);
            case 1 /* 0b1 */:
                str = (String) obj;
                stateInfo = (String) obj2;
                str.getClass();
                stateInfo.getClass();
                headerNames = HeaderNames.all;
                // Content-Length is dropped; any other name and value is checked before being
                // added.
                if (!str.equals("Content-Length")) {
                    HeaderBuilder headerBuilder = (HeaderBuilder) ((MoveMapViews) actualRegionState).builder;
                    headerBuilder.getClass();
                    CommonUtils.checkName(str);
                    CommonUtils.checkValue(stateInfo, str);
                    headerBuilder.add(str, stateInfo);
                    break;
                }
                break;
            case 2 /* 0b10 */:
                str = (String) obj;
                // Kinds 2 and 3 pass the whole value list on unchanged, to a HeaderSink and to a
                // RequestBuilder's headers respectively.
                next = (List) obj2;
                str.getClass();
                next.getClass();
                ((HeaderSink) actualRegionState).addValues(str, (List) next);
                break;
            case 3 /* 0b11 */:
                str = (String) obj;
                next = (List) obj2;
                str.getClass();
                next.getClass();
                RequestBuilder requestBuilder = (RequestBuilder) actualRegionState;
                requestBuilder.headers.addValues(str, (List) next);
                break;
            default:
                str = (String) obj;
                next = (List) obj2;
                // The target must itself be a HeaderAction; its invoke receives each resulting
                // name and value pair.
                HeaderAction owner = (HeaderAction) actualRegionState;
                str.getClass();
                next.getClass();
                headerNames = HeaderNames.all;
                // Content-Length and Content-Type are skipped entirely in this branch.
                if (!"Content-Length".equals(str)) {
                    if (!"Content-Type".equals(str)) {
                        // Non-repeatable headers are joined into one value, Cookie with "; " and
                        // others with ","; e.g. [a, b] becomes "a,b", or "a; b" for Cookie.
                        if (!HeaderRules.repeatableHeaders.contains(str)) {
                            owner.invoke(str, CollectionUtils2.joinToString(next, ("Cookie".equals(str) ? "; " : ","), null, null, null, 62));
                        } else {
                            // Headers in repeatableHeaders instead go out once per value.
                            for (Object value : next) {
                                owner.invoke(str, (String) value);
                            }
                        }
                    }
                }
                break;
        }

        return Unit.INSTANCE;
    }
}
