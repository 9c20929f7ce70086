// Stand-in for NeoForge's launcher class loader: defines the game's, the stand-ins' and the mod's classes through the real Mixin transformer.
package standin;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.SecureClassLoader;
import java.util.List;

public final class MixinLoader extends SecureClassLoader {
    private final List<Path> roots;

    /** A loader over the given class folders; the launcher's own classes ({@code standin.Mixin*}) stay with the parent. */
    public MixinLoader(ClassLoader parent, List<Path> roots) {
        super(parent);
        this.roots = roots;
    }

    /** Runs the main class again inside a loader over its own class folder, as the launcher starts the game. */
    public static void launch(Class<?> main, String[] args) throws ReflectiveOperationException {
        ClassLoader loader = new MixinLoader(main.getClassLoader(), List.of(root(main)));
        Thread.currentThread().setContextClassLoader(loader);
        Class.forName(main.getName(), true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** The class folder (or jar) that a class was loaded from. */
    public static Path root(Class<?> type) {
        try {
            return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            for (int i = 0; type == null && i < roots.size() && !name.startsWith("standin.Mixin"); i++) {
                Path file = roots.get(i).resolve(name.replace('.', '/') + ".class");
                if (Files.isRegularFile(file)) {
                    try {
                        byte[] bytes = MixinHostService.transformer().transformClassBytes(name, name, Files.readAllBytes(file));
                        type = defineClass(name, bytes, 0, bytes.length, new CodeSource(roots.get(i).toUri().toURL(), (CodeSigner[]) null));
                    } catch (IOException exception) {
                        throw new ClassNotFoundException(name, exception);
                    }
                }
            }
            if (type == null) {
                return super.loadClass(name, resolve);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }
}
