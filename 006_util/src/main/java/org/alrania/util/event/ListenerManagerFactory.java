/*
 * Builds listener managers as dynamic proxies: one proxy object implements both the listener
 * interface and ListenerManager, and a single ManagerImpl handler holds the listener list.
 * Registration calls on the proxy are forwarded to the handler's own methods, call() hands back
 * the proxy itself, and any listener-interface method is broadcast to every registered listener in
 * registration order.
 */
package org.alrania.util.event;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerManagerFactory {

	private ListenerManagerFactory() {
	}

	/**
	 * Creates a listener manager.
	 * 
	 * <p>The returned proxy implements both the listener interface and
	 * {@link ListenerManager}; calls to listener methods are forwarded to
	 * all registered listeners.</p>
	 * 
	 * @param listenerClass The listener interface
	 * @return The listener manager
	 */
	@SuppressWarnings("unchecked")
	public static <T> ListenerManager<T> create(Class<T> listenerClass) {
		Preconditions.checkNotNull(listenerClass, "listenerClass");
		
		// Uses the current thread's context class loader, so listenerClass must be visible from
		// it; each call gets a fresh handler and therefore its own independent list.
		return (ListenerManager<T>)Proxy.newProxyInstance(
			Thread.currentThread().getContextClassLoader(),
			new Class<?>[] {listenerClass, ListenerManager.class},
			new ManagerImpl<T>());
	}

	private static final class ManagerImpl<E> implements ListenerManager<E>, InvocationHandler {

		private final List<E> listeners = new CopyOnWriteArrayList<E>();

		public ManagerImpl() {
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			try {
				if (method.getDeclaringClass().equals(ListenerManager.class)) {
					if (method.getName().equals("call")) {
						return proxy;
					} else {
						return method.invoke(this, args);

					}
				} else if (method.getDeclaringClass().equals(Object.class)) {
					// hashCode, equals and toString answer for the manager itself
					if (method.getName().equals("equals")) {
						return proxy == args[0];
					}
					return method.invoke(this, args);
				} else {
					// Iterates a copy-on-write snapshot, so listeners added or removed during
					// dispatch only affect later calls; an exception from one listener stops
					// delivery to the remaining ones. The proxy returns null here whatever the
					// listeners return.
					for (Object listener : listeners) {
						method.invoke(listener, args);
					}

					return null;
				}
			} catch (InvocationTargetException ex) {
				// Unwraps the reflection wrapper first, so callers see the listener's own
				// exception as the cause.
				throw new RuntimeException(ex.getTargetException());
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}

		@Override
		public void add(E listener) {
			listeners.add(listener);
		}

		// Never called
		@Override
		public E call() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void removeAll() {
			listeners.clear();
		}

		@Override
		public void remove(E listener) {
			listeners.remove(listener);
		}

		@Override
		public boolean isEmpty() {
			return listeners.isEmpty();
		}

	}

}
