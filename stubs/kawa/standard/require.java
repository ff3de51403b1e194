// Stand-in for Kawa's kawa.standard.require, written for Pocket_Pay: finds a module by class name.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
  public static Object find(String className) throws ReflectiveOperationException {
    return ModuleInfo.find(Class.forName(className));
  }
}
