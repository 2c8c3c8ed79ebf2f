/*
 * Registers the Example proxy and module prototype classes under their script names for lookup by
 * name.
 */
package imei;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class imeiGeneratedBindings
{
	public static void init() {
        KrollBindings.addExternalBinding("imei.ExampleProxy", ExampleProxyPrototype.class);
        KrollBindings.addExternalBinding("imei.ImeiModule", ImeiModulePrototype.class);
	}
}
