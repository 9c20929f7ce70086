package standin;

import java.util.List;

import org.junit.platform.launcher.LauncherInterceptor;

/** Loads the test classes, and through them the host, the game and the mod, in the launcher's Mixin class loader. */
public final class MixinTestLauncher implements LauncherInterceptor {
    private final ClassLoader original = Thread.currentThread().getContextClassLoader();

    public MixinTestLauncher() {
        Thread.currentThread().setContextClassLoader(new MixinLoader(original,
                List.of(MixinLoader.root(MixinLoader.class), MixinLoader.root(MixinTestLauncher.class))));
    }

    @Override
    public <T> T intercept(Invocation<T> invocation) {
        return invocation.proceed();
    }

    @Override
    public void close() {
        Thread.currentThread().setContextClassLoader(original);
    }
}
