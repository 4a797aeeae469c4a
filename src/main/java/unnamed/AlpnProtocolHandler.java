/*
 * Implements a reflective proxy handler for an ALPN-style protocol negotiation interface,
 * dispatching purely on method name, return type and argument count. It answers "supports" with
 * true, records "unsupported" calls, returns the configured protocol list, picks a protocol from a
 * peer's list, and records the protocol reported as selected. The outcome is left in the public
 * mutable fields unsupported and selectedProtocol for callers to read. Any other call is forwarded
 * reflectively to this handler object.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AlpnProtocolHandler implements InvocationHandler
{
    public final ArrayList protocols;
    public boolean unsupported;
    public String selectedProtocol;

    public AlpnProtocolHandler(ArrayList protocols)
    {
        this.protocols = protocols;
    }
    @Override
    public final Object invoke(Object proxy, Method method, Object[] arguments) throws IllegalAccessException, InvocationTargetException
    {
        // A null argument array, as a proxy passes for no-arg methods, becomes empty so the length
        // checks below cannot throw.
        Object[] args = arguments == null ? new Object[0] : arguments;
        String methodName = method.getName();
        Class returnType = method.getReturnType();
        if (ObjectUtils.equal(methodName, "supports") && ObjectUtils.equal(Boolean.TYPE, returnType)) return true;
        else if (ObjectUtils.equal(methodName, "unsupported") && ObjectUtils.equal(Void.TYPE, returnType))
        {
            this.unsupported = true;
            return null;
        } else
        {
            if (ObjectUtils.equal(methodName, "protocols") && args.length == 0) return this.protocols;
            else if ((ObjectUtils.equal(methodName, "selectProtocol") || ObjectUtils.equal(methodName, "select")) && String.class.equals(returnType) && args.length == 1 && args[0] instanceof List)
            {
                List list = (List) args[0];
                // Pick the first protocol offered by the peer that is also supported here
                for (int i = 0; i < list.size(); i++)
                {
                    String protocol = (String) list.get(i);
                    if (this.protocols.contains(protocol))
                    {
                        this.selectedProtocol = protocol;
                        return protocol;
                    }
                }
                // Fallback when nothing matches: the first local protocol is chosen even though
                // the peer never offered it. With peer ["spdy"] and local ["http/1.1"] the result
                // is "http/1.1"; an empty local list throws IndexOutOfBoundsException here.
                String protocol = (String) this.protocols.get(0);
                this.selectedProtocol = protocol;
                return protocol;
            } else if ((ObjectUtils.equal(methodName, "protocolSelected") || ObjectUtils.equal(methodName, "selected")) && args.length == 1)
            {
                this.selectedProtocol = (String) args[0];
                return null;
            } else
            {
                // Forwarding targets this handler, so it only works for methods declared by a type
                // this object is an instance of, such as Object's; otherwise Method.invoke throws
                // IllegalArgumentException.
                return method.invoke(this, Arrays.copyOf(args, args.length));
            }
        }
    }
}
