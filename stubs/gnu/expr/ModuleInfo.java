// Stand-in for Kawa's gnu.expr.ModuleInfo, written for Pocket_Pay: one module instance per class.
package gnu.expr;

import java.util.HashMap;
import java.util.Map;

public class ModuleInfo {
  private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

  public static synchronized void register(Object module) {
    INSTANCES.put(module.getClass(), module);
  }

  /** The registered instance of the class, made and registered if there is none. */
  public static synchronized Object find(Class<?> moduleClass) throws ReflectiveOperationException {
    Object module = INSTANCES.get(moduleClass);
    if (module == null) {
      module = moduleClass.getConstructor().newInstance();
      register(module);
    }
    return module;
  }
}
