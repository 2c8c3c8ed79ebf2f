/*
 * Binds the Java ExampleProxy into the Rhino runtime, where scripts see a constructor, a
 * one-argument printMessage method and a message property. findPrototypeId and findInstanceIdInfo
 * turn names into small integer ids. initPrototypeId installs the functions and execIdCall
 * dispatches calls by id. getInstanceIdValue and setInstanceIdValue route property access to
 * getter_message and setter_message, which forward to the ExampleProxy from getProxy. The first
 * object of this exact class is kept statically as the prototype others inherit from, until
 * dispose clears it.
 */
package imei;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ExampleProxyPrototype extends Proxy
{
    /**
     * Null until the first construction and again after dispose. While it is null, getPrototype of
     * any other object returns null too.
     */
    private static ExampleProxyPrototype exampleProxyPrototype;

    private static final String TAG = "ExampleProxyPrototype";
    private static final String CLASS_TAG = "ExampleProxy";

    // prototype data
    private static final int Id_message = 1;

    /**
     * Prototype ids and instance ids are looked up in separate tables, so they share numbers.
     */
    private static final int Id_constructor = 1;
    private static final int Id_printMessage = 2;

    /**
     * Highest prototype and instance ids; the ids run from 1 up to these values.
     */
    public static final int MAX_PROTOTYPE_ID = 2;
    public static final int MAX_INSTANCE_ID = 1;

    public ExampleProxyPrototype() {
        // Only the first object of exactly this class becomes the shared prototype.
        if (exampleProxyPrototype == null && this.getClass().equals(ExampleProxyPrototype.class)) {
            exampleProxyPrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
    }

    public static ExampleProxyPrototype getProxyPrototype()
    {
        return exampleProxyPrototype;
    }

    public static void dispose()
    {
        Log.d(TAG, "dispose()", Log.DEBUG_MODE);
        exampleProxyPrototype = null;
    }

    public Scriptable getPrototype()
    {
        // The shared prototype inherits from the base prototype; every other object inherits
        // from the shared one.
        if (this == exampleProxyPrototype) {
            return Proxy.getProxyPrototype();
        } else {
            return exampleProxyPrototype;
        }
    }

    protected KrollProxySupport createProxy(String creationUrl, Object[] args)
    {
        // Creates the Java ExampleProxy for a script construction, passing the script arguments,
        // the creation URL and this object's Rhino object.
        return KrollProxy.createProxy(ExampleProxy.class, getRhinoObject(), args, creationUrl);
    }

    // Instance methods
    public Object printMessage(Context rhinoContext, Scriptable thisObj, Object[] javaArgs)
    {
        Log.d(TAG, "printMessage()", Log.DEBUG_MODE);
        // A missing first argument passes null as the message. Any Throwable, a failed cast of
        // thisObj included, is rethrown as a script runtime exception; a normal call returns
        // undefined.
        try {
            ExampleProxy proxy = (ExampleProxy) ((Proxy) thisObj).getProxy();
            String message = javaArgs.length > 0 ? TypeConverter.jsObjectToJavaString(javaArgs[0], thisObj) : null;
            proxy.printMessage(message);
        } catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
        }
        return Undefined.instance;
    }

    // Accessors
    public String getter_message()
    {
        Log.d(TAG, "get message", Log.DEBUG_MODE);
        ExampleProxy proxy = (ExampleProxy) getProxy();
        return proxy.getMessage();
    }

    public void setter_message(Object rhinoValue)
    {
        Log.d(TAG, "set message", Log.DEBUG_MODE);
        ExampleProxy proxy = (ExampleProxy) getProxy();
        // Any script value goes through the string converter, with this object as scope.
        proxy.setMessage(TypeConverter.jsObjectToJavaString(rhinoValue, this));
    }

    protected int getMaxPrototypeId()
    {
        return MAX_PROTOTYPE_ID;
    }

    /**
     * Picks a candidate by length, then confirms it by identity or equals. "printMessage" gives 2,
     * "printMessagX" also has length 12 but gives 0, and any other length gives 0.
     */
    protected int findPrototypeId(String s)
    {
        int id = 0;
        String X = null;
        int s_length = s.length();
        if (s_length==11) { X="constructor";id=Id_constructor; }
        else if (s_length==12) { X="printMessage";id=Id_printMessage; }
        if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
    }

    @Override
    protected void initPrototypeId(int id)
    {
        String s;
        // arity becomes the installed function's declared argument count; ids outside the switch
        // go to the superclass.
        int arity;

        switch (id) {
            case Id_constructor:
                arity=0; s="constructor"; break;
            case Id_printMessage:
                arity=1; s="printMessage"; break;
            default:
                super.initPrototypeId(id);
                return;
        }
        initPrototypeMethod(CLASS_TAG, id, s, arity);
    }

    @Override
    public Object execIdCall(IdFunctionObject f, Context cx,
                             Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Functions not tagged with this class name belong to the superclass.
        if (!f.hasTag(CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }
        // Walks from the receiver up its prototype chain to the first ExampleProxyPrototype. If
        // none is found, thisObj ends as null.
        while (thisObj != null && !(thisObj instanceof ExampleProxyPrototype)) {
            thisObj = thisObj.getPrototype();
        }

        int id = f.methodId();
        switch (id) {
            case Id_constructor:
                return jsConstructor(scope, args);
            case Id_printMessage:
                return printMessage(cx, thisObj, args);
        }
        // The function carries this class's tag, but its id is not handled by the switch.
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected int getMaxInstanceId()
    {
        return MAX_INSTANCE_ID;
    }

    /**
     * "message" maps to id 1, packed with Rhino's PERMANENT attribute so the property cannot be
     * deleted. Any other name returns 0.
     */
    protected int findInstanceIdInfo(String s)
    {
        int id = 0;
        String X = null;
        if (s.length()==7) { X="message";id=Id_message; }
        if (X!=null && X!=s && !X.equals(s)) id = 0;

        if (id != 0) {
            return instanceIdInfo(PERMANENT, id);
        }
        return id;
    }

    protected String getInstanceIdName(int id)
    {
        if (id == Id_message) {
            return "message";
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected Object getInstanceIdValue(int id, Scriptable scope)
    {
        // The scope may be a script object that inherits from this prototype, so the chain is
        // walked; if no ExampleProxyPrototype is found, this object is used.
        ExampleProxyPrototype proxy = this;
        while (scope != null && !(scope instanceof ExampleProxyPrototype)) {
            scope = scope.getPrototype();
        }
        if (scope instanceof ExampleProxyPrototype) {
            proxy = (ExampleProxyPrototype)scope;
        }

        if (id == Id_message) {
            return proxy.getter_message();
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    /**
     * Same chain walk as the getter, so an assignment reaches the first ExampleProxyPrototype
     * above the given scope.
     */
    protected void setInstanceIdValue(int id, Scriptable scope, Object value)
    {
        ExampleProxyPrototype proxy = this;
        while (scope != null && !(scope instanceof ExampleProxyPrototype)) {
            scope = scope.getPrototype();
        }
        if (scope instanceof ExampleProxyPrototype) {
            proxy = (ExampleProxyPrototype)scope;
        }

        if (id == Id_message) {
            proxy.setter_message(value);
            return;
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    public String getClassName()
    {
        return "ExampleProxy";
    }
}
