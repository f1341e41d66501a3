package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event bus behind EventBusManager: it hands each posted event to every registered object's
 * methods marked with @Subscribe whose parameter type the event is an instance of, on the
 * posting thread.
 */
public class BaseEventBus {
    /**
     * Copy-on-write: a handler that registers or unregisters during post does not disturb the
     * loop, which walks a snapshot.
     */
    private final List<Object> targets = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        for (Object registered : targets) {
            // Compared by identity, not equals; registering the same object twice changes nothing.
            if (registered == target) {
                return;
            }
        }
        targets.add(target);
    }

    public void unregister(Object target) {
        for (Object registered : targets) {
            if (registered == target) {
                targets.remove(registered);
                return;
            }
        }
    }

    public void post(Object event) {
        for (Object target : targets) {
            // Handlers are looked up again for every target on every post; a null event throws
            // here.
            for (Method method : handlersOf(target.getClass(), event.getClass())) {
                try {
                    method.invoke(target, event);
                } catch (IllegalAccessException e) {
                    // The first handler that throws stops delivery to every later handler and
                    // target.
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Unchecked causes are rethrown as they are; checked ones are wrapped.
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                }
            }
        }
    }

    private static List<Method> handlersOf(Class<?> type, Class<?> eventType) {
        List<Method> handlers = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included.
        for (Method method : type.getMethods()) {
            // Matched by assignability: a handler taking Object receives every event.
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isAssignableFrom(eventType)) {
                // The subscriber's class may be a private or anonymous one.
                method.setAccessible(true);
                handlers.add(method);
            }
        }
        return handlers;
    }
}
