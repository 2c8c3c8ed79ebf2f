// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.annotations;

public @interface Kroll {
	@interface module {
		String name() default "";
		String id() default "";
	}

	@interface topLevelModule {
	}

	@interface proxy {
		Class<?> creatableInModule() default Object.class;
		String[] propertyAccessors() default {};
	}

	@interface method {
	}

	@interface getProperty {
	}

	@interface setProperty {
	}

	@interface onAppCreate {
	}

	@interface argument {
		boolean optional() default false;
	}
}
