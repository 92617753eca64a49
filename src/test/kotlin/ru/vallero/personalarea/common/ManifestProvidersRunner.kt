/*
 * A Robolectric runner for these tests. It leaves the AndroidKeyStoreStandIn package out of
 * sandbox instrumentation, so test and app code load the same class. Before each test it turns on
 * content-provider installation and installs that keystore class.
 */
package ru.vallero.personalarea.common

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import ru.vallero.personalarea.stubs.host.AndroidKeyStoreStandIn

class ManifestProvidersRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    // The device's stand-ins are the host's: one copy outside the sandbox, shared with the tests
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage(AndroidKeyStoreStandIn::class.java.packageName).build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // setInstallContentProviders is reached by reflection on the sandbox's test environment,
        // so the manifest's providers are created along with the application. It has to run before
        // super.beforeTest, which builds the application state.
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // This is installed before super.beforeTest too, so anything the app sets up at start
        // finds it in place.
        AndroidKeyStoreStandIn.install()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
