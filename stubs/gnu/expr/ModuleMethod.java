// Stand-in for Kawa's gnu.expr.ModuleMethod, written for Pocket_Pay: a procedure of a module,
// called through the module's matchN and applyN.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

public class ModuleMethod extends Procedure {
  public final int selector;
  private final ModuleBody module;
  private final Object name;
  private final int numArgs;

  /** numArgs packs the accepted argument count as min | (max << 12). */
  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    CallContext ctx = CallContext.getInstance();
    int count = args.length;
    // Three or more than four arguments always get NO_MATCH in this stub, whereas Kawa's
    // ModuleBody also has match3 and matchN.
    int code = count < (numArgs & 0xfff) || count > numArgs >> 12 ? ModuleBody.NO_MATCH
        : count == 0 ? module.match0(this, ctx)
        : count == 1 ? module.match1(this, args[0], ctx)
        : count == 2 ? module.match2(this, args[0], args[1], ctx)
        : count == 4 ? module.match4(this, args[0], args[1], args[2], args[3], ctx)
        : ModuleBody.NO_MATCH;
    if (code < 0) {
      // A refusal's low bits name the argument at fault, from 1.
      int argNo = code & 0xfff;
      throw new WrongType(null, String.valueOf(name), argNo, argNo >= 1 && argNo <= count ? args[argNo - 1] : null);
    }
    switch (count) {
      case 0:
        return module.apply0(this);
      case 1:
        return module.apply1(this, args[0]);
      case 2:
        return module.apply2(this, args[0], args[1]);
      default:
        return module.apply4(this, args[0], args[1], args[2], args[3]);
    }
  }
}
