package sk.minotra.solitaire;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes into its sandbox, but the bridge's javax.microedition classes
 * use Android's classes, so they must be loaded there like the rest of the app.
 */
public class BridgeTestRunner extends RobolectricTestRunner {
	public BridgeTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		try {
			return new BridgeConfiguration(super.createClassLoaderConfig(method));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static class BridgeConfiguration extends InstrumentationConfiguration {
		BridgeConfiguration(InstrumentationConfiguration c) throws ReflectiveOperationException {
			super((Map<String, String>) field(c, "classNameTranslations"), (Collection) field(c, "interceptedMethods"),
					(Collection<String>) field(c, "instrumentedPackages"), (Collection<String>) field(c, "instrumentedClasses"),
					(Collection<String>) field(c, "classesToNotAcquire"), (Collection<String>) field(c, "packagesToNotAcquire"),
					(Collection<String>) field(c, "classesToNotInstrument"), (Collection<String>) field(c, "packagesToNotInstrument"),
					(String) field(c, "classesToNotInstrumentRegex"));
		}

		private static Object field(InstrumentationConfiguration c, String name) throws ReflectiveOperationException {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(c);
		}

		@Override
		public boolean shouldAcquire(String name) {
			return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
		}
	}
}
