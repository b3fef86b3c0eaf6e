/*
 * Value holder for two ints, action and step, whose equality, hash and string form depend on both.
 * equals accepts any ResultKey and reads its values through the getters.
 */
package com.syleto.cleaner.app.navigation;

abstract class $AutoValue_ResultKey extends ResultKey {

  private final int action;
  private final int step;

  $AutoValue_ResultKey(
      int action,
      int step) {
    this.action = action;
    this.step = step;
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public int getStep() {
    return step;
  }

  @Override
  public String toString() {
    return "ResultKey{"
         + "action=" + action + ", "
         + "step=" + step
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ResultKey) {
      ResultKey that = (ResultKey) o;
      return this.action == that.getAction()
           && this.step == that.getStep();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by a multiply followed by an XOR, so field order changes the result;
    // with action 2, the first XOR gives 1000003 ^ 2 = 1000001.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action;
    h$ *= 1000003;
    h$ ^= step;
    return h$;
  }

}
