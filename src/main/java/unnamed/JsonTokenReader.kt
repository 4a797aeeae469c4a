/*
 * Reads one JSON element through a hand-built suspend lambda. It peeks the next lexer token and
 * hands off to host.readValue, readObject or readArray, and any other token fails through the
 * lexer. Only readObject may suspend. Label 1 marks that wait, and the resumed data is then
 * returned as the element. invoke builds a fresh instance per call and stores its first argument
 * as the reader scope.
 */
package unnamed

import kotlin.coroutines.Continuation

class JsonTokenReader(val host: ReaderHost, completion: Continuation<kotlin.Unit>?) : SuspendLambdaBase(3, completion), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val os = JsonTokenReader(host, p3 as Continuation<kotlin.Unit>)
        os.scope = p1 as ReaderScope?
        return os.invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(data: Any?): Any? {
        var result = data
        val lexer: JsonLexer = host.lexer as JsonLexer
        val readerScope = scope
        when (label) {
        0 -> {
            when (lexer.peekNextToken()) {
            // Tokens 1 and 0 differ only in the flag passed to readValue.
            1.toByte() -> return host.readValue(true)
            0.toByte() -> return host.readValue(false)
            6.toByte() -> {
                scope = null
                label = 1
                result = host.readObject(readerScope, this)
                if (result === CoroutineState.COROUTINE_SUSPENDED) {
                    return CoroutineState.COROUTINE_SUSPENDED
                }
            }
            8.toByte() -> {
                return host.readArray()
            }
            else -> lexer.fail("Can't begin reading element, unexpected token")
            }
        }
        1 -> {
        }
        else -> {
            Logger2.fail("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        }
        return result as JsonElement
    }

    var label: Int = 0
    var scope: ReaderScope? = null
}
