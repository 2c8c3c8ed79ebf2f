/*
 * Exposes an ImeiModule to Rhino scripts by mapping member names to numeric ids and sending calls
 * and property accesses to the module's native proxy. Prototype members are resolved by
 * findPrototypeId, registered by initPrototypeId and run through execIdCall. Instance properties
 * go through findInstanceIdInfo and the getInstanceIdValue/setInstanceIdValue pair. The first
 * plain instance built becomes a static shared prototype that later instances chain to, until
 * dispose clears it.
 */
package imei;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ImeiModulePrototype extends KrollModulePrototype
{
    /**
     * Shared prototype instance, set by the first constructor call on this exact class and cleared
     * by dispose.
     */
    private static ImeiModulePrototype imeiModulePrototype;

    private static final String TAG = "ImeiModulePrototype";
    private static final String CLASS_TAG = "ImeiModule";

    // prototype data
    private static final int Id_exampleProp = 1;
    private static final int Id_Example = 2;

    /**
     * Prototype ids are numbered apart from the instance ids above, so the shared values 1 and 2
     * do not collide between the two lookups.
     */
    private static final int Id_example = 2;
    private static final int Id_getDeviceIMEI = 3;
    private static final int Id_constructor = 1;
    private static final int Id_createExample = 4;

    /**
     * Highest id in each numbering, bounding the ids the prototype and instance lookups hand out.
     */
    public static final int MAX_PROTOTYPE_ID = 4;
    public static final int MAX_INSTANCE_ID = 2;

    /**
     * Cached Example binding, filled on its first read in getInstanceIdValue or by assigning a
     * Proxy value.
     */
    private Object API_Example = null;

    public ImeiModulePrototype() {
        // Subclass instances, and every instance built while a shared one exists, skip
        // registration, so only the first becomes the shared prototype.
        if (imeiModulePrototype == null && this.getClass().equals(ImeiModulePrototype.class)) {
            imeiModulePrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
        this.isModule = true;
    }

    public static ImeiModulePrototype getProxyPrototype()
    {
        return imeiModulePrototype;
    }

    public static void dispose()
    {
        Log.d(TAG, "dispose()", Log.DEBUG_MODE);
        // The next instance constructed will take the shared role again.
        imeiModulePrototype = null;
    }

    public Scriptable getPrototype()
    {
        // Builds the chain instance, then shared prototype, then KrollModulePrototype's shared
        // prototype.
        if (this == imeiModulePrototype) {
            return KrollModulePrototype.getProxyPrototype();
        } else {
            return imeiModulePrototype;
        }
    }

    protected Class<? extends Proxy> getParent() { return KrollModulePrototype.class; }

    protected KrollProxySupport createProxy(String creationUrl, Object[] args)
    {
        // Creates the native ImeiModule behind this script object, passing the script arguments
        // and creation URL through.
        return KrollProxy.createProxy(ImeiModule.class, getRhinoObject(), args, creationUrl);
    }

    // Instance methods
    public Object example(Context rhinoContext, Scriptable thisObj, Object[] javaArgs)
    {
        Log.d(TAG, "example()", Log.DEBUG_MODE);
        Object rhinoResult;
        // Any failure is rethrown as a script exception; throwAsScriptRuntimeEx always throws, so
        // the Undefined assignment only satisfies definite assignment.
        try {
            // thisObj is the object execIdCall found on the prototype chain, and its Kroll proxy
            // is the ImeiModule that does the work.
            ImeiModule proxy = (ImeiModule) ((Proxy) thisObj).getProxy();
            rhinoResult = proxy.example();
        } catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
            rhinoResult = Undefined.instance;
        }
        return rhinoResult;
    }

    public Object getDeviceIMEI(Context rhinoContext, Scriptable thisObj, Object[] javaArgs)
    {
        Log.d(TAG, "getDeviceIMEI()", Log.DEBUG_MODE);
        Object rhinoResult;
        try {
            ImeiModule proxy = (ImeiModule) ((Proxy) thisObj).getProxy();
            // Same error conversion as example(), with the value coming from the ImeiModule proxy.
            rhinoResult = proxy.getDeviceIMEI();
        } catch (Throwable t) {
            Context.throwAsScriptRuntimeEx(t);
            rhinoResult = Undefined.instance;
        }
        return rhinoResult;
    }

    // Accessors
    public String getter_exampleProp()
    {
        Log.d(TAG, "get exampleProp", Log.DEBUG_MODE);
        // Uses the proxy of the object this runs on, which getInstanceIdValue picks from the scope
        // chain.
        ImeiModule proxy = (ImeiModule) getProxy();
        return proxy.getExampleProp();
    }

    public void setter_exampleProp(Object rhinoValue)
    {
        Log.d(TAG, "set exampleProp", Log.DEBUG_MODE);
        ImeiModule proxy = (ImeiModule) getProxy();

        // The script value is converted to a Java string before the proxy stores it.
        proxy.setExampleProp(TypeConverter.jsObjectToJavaString(rhinoValue, this));
    }

    protected int getMaxPrototypeId()
    {
        return MAX_PROTOTYPE_ID;
    }

    protected int findPrototypeId(String s)
    {
        int id = 0;

        String X = null;
        int c;
        // Dispatches on length, then on the first character for length 13, then confirms the exact
        // name: getDeviceIMEI has 13 characters and starts with g, giving 3, while getDeviceImei
        // reaches the same branch but fails the equality check and returns 0.
        int s_length = s.length();
        if (s_length==7) { X="example";id=Id_example; }
        else if (s_length==11) { X="constructor";id=Id_constructor; }
        else if (s_length==13) {
            c=s.charAt(0);
            if (c=='c') { X="createExample";id=Id_createExample; }
            else if (c=='g') { X="getDeviceIMEI";id=Id_getDeviceIMEI; }
        }
        // The identity test is a fast path for identical string objects, equals confirms
        // otherwise, and a mismatch resets the id to 0, meaning not found.
        if (X!=null && X!=s && !X.equals(s)) id = 0;
        return id;
    }

    @Override
    protected void initPrototypeId(int id)
    {
        String s;
        int arity;

        // Arity is the declared parameter count: createExample takes one argument and the others
        // none. Unknown ids go to the parent class.
        switch (id) {
	        case Id_constructor:
	            arity=0; s="constructor"; break;
            case Id_example:
                arity=0; s="example"; break;
            case Id_getDeviceIMEI:
                arity=0; s="getDeviceIMEI"; break;
	        case Id_createExample:
	            arity=1; s="createExample"; break; 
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
		// Functions tagged by other classes are parent prototype members.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up from the receiver so calls on objects that inherit from an ImeiModulePrototype
		// reach that module object.
		while (thisObj != null && !(thisObj instanceof ImeiModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();
		switch (id) {
			case Id_constructor:
				return jsConstructor(scope, args);
	        case Id_example:
	            return example(cx, thisObj, args);
	        case Id_getDeviceIMEI:
	            return getDeviceIMEI(cx, thisObj, args);

            case Id_createExample:
	            // Builds a new ExampleProxy script object in the current scope from the given
	            // arguments.
	            return ProxyFactory.createRhinoProxy(cx, scope, "imei.ExampleProxy", args);
        }
        // Reached for any tagged id other than 1 to 4.
        throw new IllegalArgumentException(String.valueOf(id));
    }


    protected int getMaxInstanceId()
    {
        return MAX_INSTANCE_ID;
    }

    protected int findInstanceIdInfo(String s)
    {
        int id = 0;
        String X = null;
        int s_length = s.length();
        // Example has length 7 and exampleProp 11; any other length, or a same-length name that
        // fails the equality check, gives 0.
        if (s_length==7) { X="Example";id=Id_Example; }
        else if (s_length==11) { X="exampleProp";id=Id_exampleProp; }
        if (X!=null && X!=s && !X.equals(s)) id = 0;

        if (id != 0) {
            // Each instance property is reported as PERMANENT together with its id.
            return instanceIdInfo(PERMANENT, id);
        }

        return id;
    }

    protected String getInstanceIdName(int id)
    {
        String s;
        switch (id) {
        case Id_exampleProp:
            s = "exampleProp"; break;
        case Id_Example:
            s = "Example"; break;
        default:
            throw new IllegalArgumentException(String.valueOf(id));
        }
        return s;
    }

    protected Object getInstanceIdValue(int id, Scriptable scope)
    {
        // If we are passed a different scope, attempt to use it
        ImeiModulePrototype proxy = this;
        // The nearest ImeiModulePrototype on the scope's prototype chain is used, and this object
        // if there is none.
        while (scope != null && !(scope instanceof ImeiModulePrototype)) {
            scope = scope.getPrototype();
        }
        if (scope instanceof ImeiModulePrototype) {
            proxy = (ImeiModulePrototype)scope;
        }

        switch(id) {
            case Id_exampleProp:
                return proxy.getter_exampleProp();
            case Id_Example:
                // The Example binding is looked up in the global scope once per object and reused
                // on later reads.
                if (proxy.API_Example == null) {
                    Context rhinoContext = Context.getCurrentContext();
                    Scriptable rhinoGlobal = RhinoRuntime.getGlobalScope();
                    proxy.API_Example = KrollBindings.getProxyBinding(
                            rhinoContext,
                            rhinoGlobal,
                            "imei.ExampleProxy",
                            ExampleProxyPrototype.class);
                }
                return proxy.API_Example;
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected void setInstanceIdValue(int id, Scriptable scope, Object value)
    {
        // Kept because the loop below overwrites scope, and non-Proxy values for Example are
        // defined on the original object.
        Scriptable orig = scope; // Save original scope
        ImeiModulePrototype proxy = this;
        while (scope != null && !(scope instanceof ImeiModulePrototype)) {
            scope = scope.getPrototype();
        }
        if (scope instanceof ImeiModulePrototype) {
            proxy = (ImeiModulePrototype)scope;
        }

        switch (id) {
        case Id_exampleProp: {
            proxy.setter_exampleProp(value);
            return;
        }
        case Id_Example: {
            // A Proxy replaces the cached binding; any other value becomes a plain Example
            // property on the original object and leaves the cache as it was.
            if (value instanceof Proxy) {
                proxy.API_Example = value;
            } else {
                defineProperty(orig, "Example", value, EMPTY);
            }
            return;
        }
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    /**
     * Same name as CLASS_TAG, the tag on this class's functions.
     */
    public String getClassName()
    {
        return "ImeiModule";
    }
}
